/*
 * Declares four tabs for display, click count, click ratio and phone. The classes are
 * DisplayFragment, ClickComplexInterfaceFragment, ClickRatioComplexInterfaceFragment and
 * CallNumFragment, and the label resources are listed in the same order as the classes. The ratio
 * tab here requests DisplayClickParams, and the fragment_display_click_call layout is used.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayClickMobileFragment extends AbstractCommTabFragment {

    @Override
    protected List<Class<? extends AbstractTabItemFragment>> getTabItemFragments() {
        List<Class<? extends AbstractTabItemFragment>> clses = new ArrayList<Class<? extends AbstractTabItemFragment>>(4);
        clses.add(DisplayFragment.class);
        clses.add(ClickComplexInterfaceFragment.class);
        clses.add(ClickRatioComplexInterfaceFragment.class);
        clses.add(CallNumFragment.class);
        return clses;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_display_click_call;
    }

    @Override
    protected int[] getButtonTexts() {
        int[] txts = new int[]{R.string.display, R.string.click_num, R.string.click_ratio, R.string.phone};
        return txts;
    }

}
