/*
 * Keyword tab for one keyword kind, shown with title type 3.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.util.ParamsUtils;

/**
 * 
 * @Description 关键词内容，区域词
 *
 */
public class KeywordAreaWordFragemnt extends KeywordFragment {

  @Override
  protected void loadContentData() {
    IParams params = ParamsUtils
        .getKeywordParamsByType(393475);
    // Loading and the request only run when ParamsUtils returns params for this type code.
    if (null != params) {
      super.loadContentData();
      launchAsyncTask(params);
    }
  }

  @Override
  protected int getTabItemTitleType() {
    return 3;
  }
}
