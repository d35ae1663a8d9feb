/*
 * Response wrapping a single Utils.NewsModel, the same type that AdInfoResult lists.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.mobile.fdt.util.Utils;

public class NewsDetailResult extends AbstractCommResult {
	public Utils.NewsModel detailModel;
}
