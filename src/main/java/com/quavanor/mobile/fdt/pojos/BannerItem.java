/*
 * Holds the url and resolution of a banner as plain strings.
 */
package com.quavanor.mobile.fdt.pojos;

public class BannerItem implements IBean{
	/** 地址*/
	public String url;
	/** 分辨率*/
	public String resolution;
}
