/*
 * Takes the token of a response into a UserDetailResult; a null response yields a result whose
 * token is not set.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.UserDetailResult;

public class UserDetailParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		UserDetailResult user = new UserDetailResult();
		if(response != null){
			user.token = response.getToken();
		}
		return user;
	}
}
