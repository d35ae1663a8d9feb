/*
 * Adds page index and page size to user requests; size defaults to 16.
 */
package com.quavanor.mobile.fdt.pojos.params;

public abstract class AbstractPageParams extends UserParams {

	private static final long serialVersionUID = 1409436459948536278L;
	public int pageIdx;
	public int pageSize = 16;

}
