/*
 * Registration response holding user id, token and role, with a nested User2Result carrying the
 * account details.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class RegisterResult extends AbstractCommResult {

	private static final long serialVersionUID = 4873814730179722561L;

	public int userId;
	public String token;
	public int role;
	public User2Result user;

}
