/*
 * Shows the double title value as a percentage under the ratio strings; for example, 0.034 is
 * formatted as 3.4 and followed by %. The long overload inherited from ClickFragment is unchanged.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 点击率标题，数值以百分比显示
 */
public class ClickRatioFragment extends ClickFragment {

    @Override
    protected void initContentTitle(String date, double nums) {
        mTitleAdClickNumsView.setText(getResources().getString(R.string.month_ad_ratio_nums, date, (new StringBuilder().append(Utils.formatNumberForUs(100 * nums)).append("%").toString())));
        mTitleAdClickDetailView.setText(getResources().getString(R.string.month_ad_ratio_detail, date));
    }
}
