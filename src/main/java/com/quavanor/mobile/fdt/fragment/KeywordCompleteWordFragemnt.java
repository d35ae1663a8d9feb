/*
 * Keyword tab for complete address words, shown with title type 2.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.util.ParamsUtils;

/**
 * 
 * @Description 完整地址词
 *
 */
public class KeywordCompleteWordFragemnt extends KeywordFragment {

  @Override
  protected void loadContentData() {
    IParams params = ParamsUtils
        .getKeywordParamsByType(393474);
    // Loading and the request only run when ParamsUtils returns params for this type code.
    if (null != params) {
      super.loadContentData();
      launchAsyncTask(params);
    }
  }

  @Override
  protected int getTabItemTitleType() {
    return 2;
  }
}
