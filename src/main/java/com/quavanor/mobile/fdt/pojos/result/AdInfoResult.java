/*
 * Response carrying a list of Utils.NewsModel entries as newsList.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.mobile.fdt.util.Utils;

import java.util.List;

public class AdInfoResult extends AbstractCommResult {
	public List<Utils.NewsModel> newsList;
}
