/*
 * Ad list tab that requests display ads with type 1 after the base load step runs.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.DisplayAdParams;

public class AdBannerPageFragemnt extends AdDisplayFragment {

	@Override
	protected void loadContentData() {
		super.loadContentData();
		DisplayAdParams params = new DisplayAdParams();
		params.type = 1;
		launchAsyncTask(params);
	}
	
}
