/*
 * Copies phone, loupan, post and password from the User2 part of a response into a User2Result;
 * for a null response those fields stay at their defaults.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.User2Result;

public class User2Parser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		User2Result user = new User2Result();
		if (null != response) {
			user.phone = response.getUser2().getPhone();
			user.loupan = response.getUser2().getLoupan();
			user.post = response.getUser2().getPost();
			user.password = response.getUser2().getPassword();
		}
		return user;
	}
}
