/*
 * Response describing one house: name, hdType, numeric id, phone number and a boxed createTime,
 * which is null when no value is set.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * App公司信息返回对象：登陆，注册，切换
 * 
 * 
 */
public class HouseResult extends AbstractCommResult {

	private static final long serialVersionUID = -7118284124514772303L;

	public String houseName;

	public int hdType;
	public long houseId;
	public String phoneNum;
	public Long createTime;

}
