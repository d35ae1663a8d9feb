package com.quavanor.mobile.fdt.pojos.result;

/**
 * 柱状数据
 * 
 * 
 */
public class HistogramViewBean {

	/** 时间 **/
	public String hour;
	/** 数值 **/
	public long value;
	/** 平均值 **/
	public double averageShowValue;
}
