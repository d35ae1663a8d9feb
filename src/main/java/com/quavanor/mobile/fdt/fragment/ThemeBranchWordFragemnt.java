/*
 * Theme tab that requests its content with list type 1 and also reports 1 as its tab title type;
 * display and editing come from ThemeFragment.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.ThemeListParams;

/**
 * 分论词
 * 
 */
public class ThemeBranchWordFragemnt extends ThemeFragment {

	@Override
	protected void loadContentData() {
		super.loadContentData();
		ThemeListParams prams = new ThemeListParams();
		prams.type = 1;
		launchAsyncTask(prams);
	}

	@Override
	protected int getTabItemTitleType() {
		return 1;
	}

}
