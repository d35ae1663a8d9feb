/*
 * Theme tab that requests its content with list type 2 and also reports 2 as its tab title type;
 * display and editing come from ThemeFragment.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.ThemeListParams;

/**
 * 完全匹配
 * 
 */
public class ThemeCompleteWordFragemnt extends ThemeFragment {

	@Override
	protected void loadContentData() {
		super.loadContentData();
		ThemeListParams prams = new ThemeListParams();
		prams.type = 2;
		launchAsyncTask(prams);
	}

	@Override
	protected int getTabItemTitleType() {
		return 2;
	}

}
