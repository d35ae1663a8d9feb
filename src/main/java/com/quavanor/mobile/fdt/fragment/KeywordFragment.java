/*
 * Shows a keyword list under a title built from the package name, the keyword kind and a count. A
 * result cached in the arguments under "flag_data" is reused in onCreate and onCreateView; when
 * none is cached onCreate calls loadContentData, which subclasses override to request their
 * keyword type. Replies with code "00000" of type SemResult are cached there and drawn into the
 * reused root view. getTabItemTitleType, overridden by subclasses, picks the keyword label.
 */
package com.quavanor.mobile.fdt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.KeywordListAdapter;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.SemResult;
import com.quavanor.mobile.fdt.util.DataParser;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 关键词
 *
 */
public class KeywordFragment extends AbstractTabItemFragment {
  private View mRootView;
  
  private TextView mContentTitle;
  private List<SemResult.KeywordItem> mKeywords;
  private KeywordListAdapter mAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AbstractCommResult call = initContentData();
    if (null == call) {
      // A request is started only when the arguments hold no cached result.
      loadContentData();
    }
  }

  @Override
  protected void resolveResult(AbstractCommResult result) {
    super.resolveResult(result);
    // Replies with another code or type leave the cache and the view unchanged.
    if ("00000".equals(result.code)) {
      if (result instanceof SemResult) {
        getArguments().putSerializable("flag_data", result);
        initViewByData(mRootView, result);
      } 
    }
  }
  
  @Override
  protected AbstractCommResult initContentData() {
    return (AbstractCommResult) getArguments().getSerializable("flag_data");
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = mRootView;
    if (null == v) {
      v = inflater.inflate(R.layout.fragment_advertising_planning_keyword,
          null);
      mRootView = v;
    }
    removeParentView(v);
    initViewByData(v, initContentData());
    return v;
  }
  
  @Override
  protected void initViewByData(View v, AbstractCommResult result) {
    mContentTitle = (TextView) v.findViewById(R.id.content_title);
    if (null != result) {
      ListView listView = (ListView) v.findViewById(android.R.id.list);
      SemResult semResult = (SemResult) result;
      // parse data
      LocalShared shared = new LocalShared(getActivity());
      // The configured keyword count; 0 falls back to 10.
      int maxCount = shared.getKeyCount();
      if (maxCount == 0) {
    	  maxCount =  10;
      }
      SemResult.KeywordItem keyword;
      List<SemResult.KeywordItem> list = semResult.list;
      // With no list, maxCount empty items are made with idx numbered 1 to maxCount.
      if (null == list) {
        list  = new ArrayList<SemResult.KeywordItem>(maxCount);
        mKeywords = list;
        for (int i = 0;i < maxCount;i++) {
          keyword = new SemResult.KeywordItem();
          keyword.idx = i + 1;
          mKeywords.add(keyword);
        }
      } else if (list.size() < maxCount) {
        // pad with empty items up to maxCount
        ArrayList<SemResult.KeywordItem> kis = new ArrayList<SemResult.KeywordItem>(maxCount);
        for (int i = 0;i < maxCount;i++) {
          keyword = null;
          if (i < list.size()) {
            keyword = list.get(i);
          }
          if (null == keyword) {
            keyword = new SemResult.KeywordItem();
            keyword.idx = i;
          }
          kis.add(keyword);
        }
        mKeywords = kis;
      } else {
        // Lists of maxCount items or more are used as they are, so the row count can exceed the
        // number in the title.
        mKeywords = list;
      }
      // init title
      initContentTitle(getTabItemTitleType(), maxCount);
      // init list
      List<String> keywordsList = new ArrayList<String>();
      for (int i = 0;i < mKeywords.size();i++) {
        keywordsList.add(mKeywords.get(i).content);
      }
      mAdapter = new KeywordListAdapter(getActivity(), keywordsList);
      listView.setAdapter(mAdapter);
      Utils.setLayoutAnim(listView);
    } else {
      // Without a result the title shows a count of 0 and the list is not touched.
      initContentTitle(getTabItemTitleType(), 0);
    }
  }
  
  protected void initContentTitle(int type,int nums) {
    String packageName = new LocalShared(getActivity()).getPackageName();
    String keyword = DataParser.getBranchWordByType(type);
    mContentTitle.setText(getResources().getString(R.string.cast_keyword_nums,
        packageName,keyword,nums));
  }
  
  protected int getTabItemTitleType() {
    // Subclasses return 1 to 4 to choose the keyword label.
    return -1;
  }
  
  public List<String> getKeyWord() {
    // Null until the first result has been drawn and the adapter created.
    return null == mAdapter ? null : mAdapter.keywordList;
  }
}
