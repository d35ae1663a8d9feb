/*
 * Holds lable, nums, time and date values; ratio starts at -1 and blable at false until set.
 */
package com.quavanor.mobile.fdt.pojos;

public class PolygramBean {
	public String lable;
	public long nums;
	public long time;
	public int date;
	public double ratio = -1;
	public boolean blable = false;
}
