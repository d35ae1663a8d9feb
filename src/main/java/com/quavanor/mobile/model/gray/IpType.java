/*
 * Integer codes for an address's type, meant for the ipType value in IpAddress.
 */
package com.quavanor.mobile.model.gray;

/**
 * 描述: 灰度ip的地址类型.
 */
public class IpType {
	public static final int APP = 0;

	public static final int IMAGE = 1;
}
