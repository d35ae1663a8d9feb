package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.ThemeListParams;

/**
 * 兴趣词
 *
 */
public class ThemeInterestWordFragemnt extends ThemeFragment{

	
	@Override
	protected void loadContentData() {
		super.loadContentData();
		ThemeListParams prams = new ThemeListParams();
		// Type 4 must match the value getTabItemTitleType returns below.
		prams.type = 4;
		launchAsyncTask(prams);
	}
	
	@Override
	protected int getTabItemTitleType() {
		return 4;
	}

}
