/*
 * Login response with user id, token, phone, integer role and the protobuf House list returned for
 * the account.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * 登陆请求返回对象
 * 
 * 
 */
public class LoginResult extends AbstractCommResult {

	private static final long serialVersionUID = 4873814730179722561L;

	public int userId;
	public String token;
	public String phone;
	public int role;
	/** 返回的地盘信息 **/
	public List<FangDianTongProtoc.FangDianTongPb.House> houses;
}
