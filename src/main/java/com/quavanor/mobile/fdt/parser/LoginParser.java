/*
 * Copies the token, user id and role from a login response message into a LoginResult; with a null
 * message the result is returned with these fields unset.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.LoginResult;

/**
 * 登录
 */
public class LoginParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
		LoginResult result = new LoginResult();
		if(null != pb){
			result.token = pb.getToken();
			result.userId = pb.getUserId();
			result.role = pb.getRole();
		}
		return result;
	}

}
