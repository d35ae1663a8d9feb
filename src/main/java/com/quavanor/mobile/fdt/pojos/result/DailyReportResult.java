/*
 * Daily-report response holding two lists of protobuf ReportDetail messages, one for plan and one
 * for analysis. It also holds integer totals for dialing, display, click, booking and consultation
 * figures.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * 首页-》日报
 */
public class DailyReportResult extends AbstractCommResult {

	private static final long serialVersionUID = 3156880551656704823L;

	public List<FangDianTongProtoc.FangDianTongPb.ReportDetail> mReportPlan;

	public List<FangDianTongProtoc.FangDianTongPb.ReportDetail> mReportAnaly;
	/** 总拨打 **/
	public int putDial;
	/** 总接入 **/
	public int getDial;
	/** 总展现 **/
	public int showCount;
	/** 总点击 **/
	public int clickCount;
	/** 在线预约 **/
	public int onlineRegister;

	/** 咨询人数 **/
	public int usersCount;

}
