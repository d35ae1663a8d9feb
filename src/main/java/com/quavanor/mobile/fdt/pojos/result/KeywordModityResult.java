/*
 * Response adding a single int, kid, to the inherited fields.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class KeywordModityResult extends AbstractCommResult {

	private static final long serialVersionUID = -6433529341877801949L;

	/** 返回的关键词id **/
	public int kid;

}
