/*
 * Response carrying a list of protobuf QuestionInfo messages and the isSettingDSPDone integer,
 * which is stored as received and not interpreted here.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * DSP切换开关
 * 
 * 
 */
public class DspShowResult extends AbstractCommResult {

	private static final long serialVersionUID = -9078535587319997341L;

	public List<FangDianTongProtoc.FangDianTongPb.QuestionInfo> questionList;
	public int isSettingDSPDone;

}
