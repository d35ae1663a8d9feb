/*
 * Response adding company and project names to the inherited code and msg.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class AccountInfoResult extends AbstractCommResult {

	private static final long serialVersionUID = -8458132083183643273L;

	public String companyName;
	public String projectName;

}
