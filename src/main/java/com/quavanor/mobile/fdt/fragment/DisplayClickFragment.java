/*
 * Declares the display, click count and click ratio tabs. It gives three content fragment classes,
 * the layout to inflate, and three button label resources in the same order as the classes. Both
 * the click count and click ratio tabs here use details-interface fragments, which pick their
 * request params by creator id.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayClickFragment extends AbstractCommTabFragment {

    @Override
    protected List<Class<? extends AbstractTabItemFragment>> getTabItemFragments() {
        List<Class<? extends AbstractTabItemFragment>> clses = new ArrayList<Class<? extends AbstractTabItemFragment>>(4);
        clses.add(DisplayArcFragment.class);
        clses.add(ClickDetailsInterfaceFragment.class);
        clses.add(ClickRatioDetailsInterfaceFragment.class);
        return clses;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_display_click;
    }

    @Override
    protected int[] getButtonTexts() {
        int[] txts = new int[] {R.string.display, R.string.click_num, R.string.click_ratio};
        return txts;
    }
}
