/*
 * Theme list variant that, after the parent's content load, requests theme list type 3 and reports
 * tab title type 3.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.pojos.params.ThemeListParams;

public class ThemeAreaWordFragemnt extends ThemeFragment {

    @Override
    protected void loadContentData() {
        super.loadContentData();
        ThemeListParams params = new ThemeListParams();
        params.type = 3;
        launchAsyncTask(params);
    }
    
    @Override
    protected int getTabItemTitleType() {
        return 3;
    }
}
