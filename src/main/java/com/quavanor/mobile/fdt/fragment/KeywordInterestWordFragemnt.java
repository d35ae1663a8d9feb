/*
 * Keyword tab for interest words, shown with title type 4.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.util.ParamsUtils;

/**
 * 
 * @Description 兴趣词
 *
 */
public class KeywordInterestWordFragemnt extends KeywordFragment {

  @Override
  protected void loadContentData() {
    IParams params = ParamsUtils
        .getKeywordParamsByType(393476);
    // Loading and the request only run when ParamsUtils returns params for this type code.
    if (null != params) {
      super.loadContentData();
      launchAsyncTask(params);
    }
  }

  @Override
  protected int getTabItemTitleType() {
    return 4;
  }
}
