/*
 * Holds one selectable date: its display string, its timestamp and whether it is checked.
 */
package com.quavanor.mobile.fdt.pojos;

import java.io.Serializable;

public class DateItem implements IBean, Serializable{
	
	private static final long serialVersionUID = -3398234710242947119L;
	/** 日期字符串*/
	public String date;
	/** 日期时间戳*/
	public long time;
	/** 是否选中*/
	public boolean isCheck;
}
