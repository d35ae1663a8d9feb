/*
 * Response adding a single token string to the inherited fields.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * 用户信息
 * 
 * 
 */
public class UserDetailResult extends AbstractCommResult {

	private static final long serialVersionUID = 4877244730179722561L;
	
	public String token;
}
