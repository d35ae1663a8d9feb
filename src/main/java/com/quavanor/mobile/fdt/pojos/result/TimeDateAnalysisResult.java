/*
 * Response holding two lists of HistogramViewBean bars, named mdates and chartDates.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.util.List;

/**
 * 时间段分析-起止时间段，返回每一天，每一小时的拟合数据，无需手机处理
 * 
 */
public class TimeDateAnalysisResult extends AbstractCommResult {

	public List<HistogramViewBean> mdates;
	public List<HistogramViewBean> chartDates;
}
