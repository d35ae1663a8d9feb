/*
 * Holds a day and its data count, both as strings.
 */
package com.quavanor.mobile.fdt.pojos;

public class MonthDateItem {
	/** 天数*/
	public String date;
	/** 数据个数*/
	public String nums;
}
