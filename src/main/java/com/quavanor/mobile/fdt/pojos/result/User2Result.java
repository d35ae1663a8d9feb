/*
 * Account-details response with phone, loupan, post and password strings and the protobuf House
 * list; RegisterResult embeds it.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * App公司信息返回对象：登陆，注册，切换
 * 
 * 
 */
public class User2Result extends AbstractCommResult {

	private static final long serialVersionUID = -530256081857380345L;

	public String phone;
	public String loupan;
	public String post;
	public String password;
	public List<FangDianTongProtoc.FangDianTongPb.House> houses;
	
}
