/*
 * Tab host with four theme tabs that reuse the keyword tab labels, using the shared
 * fragment_display_click_call layout.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingPlanningThemeFragment extends AbstractCommTabFragment {

	@Override
	protected List<Class<? extends AbstractTabItemFragment>> getTabItemFragments() {
		List<Class<? extends AbstractTabItemFragment>> tabs = new ArrayList<Class<? extends
				AbstractTabItemFragment>>(4);

		tabs.add(ThemeBranchWordFragemnt.class);
		tabs.add(ThemeCompleteWordFragemnt.class);
		tabs.add(ThemeAreaWordFragemnt.class);
		tabs.add(ThemeInterestWordFragemnt.class);

		return tabs;
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.fragment_display_click_call;
	}

	@Override
	protected int[] getButtonTexts() {
		// This order must match getTabItemFragments, since the button at index i opens the tab
		// class at index i.
		int[] strings = {R.string.branch_word,
				R.string.complete_word,
				R.string.area_word,
				R.string.interest_word};
		return strings;
	}
}
