/*
 * Ad list tab that requests display ads with type 3 after the base load step runs.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.DisplayAdParams;

public class AdGroupPurchasePageFragemnt extends AdDisplayFragment {

	@Override
	protected void loadContentData() {
		super.loadContentData();
		DisplayAdParams params = new DisplayAdParams();
		params.type = 3;
		launchAsyncTask(params);
	}
}
