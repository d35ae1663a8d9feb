/*
 * Ad list tab that requests display ads with type 2 after the base load step runs.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.DisplayAdParams;

public class AdPropertyPageFragment extends AdDisplayFragment {

	@Override
	protected void loadContentData() {
		super.loadContentData();
		DisplayAdParams params = new DisplayAdParams();
		params.type = 2;
		launchAsyncTask(params);
	}
	
}
