/*
 * Tab host with four ad list tabs (banner, property page, group purchase page, special subject
 * page), using the shared fragment_display_click_call layout.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingPlanningAdFragment extends AbstractCommTabFragment {

	@Override
	protected List<Class<? extends AbstractTabItemFragment>> getTabItemFragments() {
		List<Class<? extends AbstractTabItemFragment>> tabs = new ArrayList<Class<? extends
				AbstractTabItemFragment>>(4);

		tabs.add(AdBannerPageFragemnt.class);
		tabs.add(AdPropertyPageFragment.class);
		tabs.add(AdGroupPurchasePageFragemnt.class);
		tabs.add(AdSpecialSubjectPageFragemnt.class);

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
		int[] strings = {R.string.banner,
				R.string.property_page,
				R.string.group_purchase_page,
				R.string.special_subject_page};
		return strings;
	}
}
