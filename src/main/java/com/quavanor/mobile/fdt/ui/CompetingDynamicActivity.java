/*
 * Shows dynamics for the user's competitor keywords one keyword at a time, with paging as the list
 * scrolls. Each resume requests the keyword list, and initkeywordView turns it into a row of
 * buttons. Tapping a button requests page 0 of that keyword's dynamics, and scrolling to the
 * bottom requests the next page with the same params. resolveResult tells the two kinds of reply
 * apart by the type of their request params. isLoadDate holds back scroll-triggered page requests
 * while one is pending.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PageInfo;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.HouseDynamicAdapter;
import com.quavanor.mobile.fdt.pojos.params.KeyWordParams;
import com.quavanor.mobile.fdt.pojos.params.KeywordDynamicParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordDynamicResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示竞品说需要配置的竞品的动态
 */
public class CompetingDynamicActivity extends BaseActivity {
	private ListView lv_dynamic;
	private HouseDynamicAdapter mAdapter;
	private boolean isLoadDate = false;
	private List<KeywordDynamicResult.KeyResult> list = new ArrayList<KeywordDynamicResult.KeyResult>(); // 房源动态列表
	private LinearLayout ll_top_keys;
	private KeywordListResult keyList;
	private KeywordDynamicResult keyDynamicResult;
	private KeywordDynamicParams keyParams;
	/**
	 * Key id of the last tapped button; tapping the same button again does not reload, and the
	 * value survives resumes.
	 */
	private int oldkeyId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competing_dynamic);
		setTopTitle("竞品动态");
		setRightTextViewTxt("竞品管理");
		lv_dynamic = (ListView) findViewById(R.id.lv_dynamic);
		ll_top_keys = (LinearLayout) findViewById(R.id.ll_top_keys);
		lv_dynamic.setOnScrollListener(mScrollListener);

	}

	@Override
	protected void onRightTxtPressed(View v) {
		super.onRightTxtPressed(v);
		Intent mIntent = new Intent(mContext, DynamicManagerActivity.class);
		startActivity(mIntent);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the return from the management page, so the buttons
		// reflect keyword changes made there.
		showProgressDialog("");
		launchAsyncTask(new KeyWordParams());
		super.onResume();
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		dismissProgressDialog();
		if ("00000".equals(result.code)) {
			if (result.getRequestParams() instanceof KeyWordParams) {
				keyList = (KeywordListResult) result;
				initkeywordView(keyList);
			} else if (result.getRequestParams() instanceof KeywordDynamicParams) {
				keyDynamicResult = (KeywordDynamicResult) result;
				// Pages hold 16 items. Only a full page or a failed reply clears isLoadDate and
				// allows the next scroll-triggered load. A shorter page leaves it set, which stops
				// further paging for this keyword.
				if (keyDynamicResult.dynamicList.size() == 16) {
					isLoadDate = false;
				}
				if (keyDynamicResult.dynamicList.size() > 0) {
					// Page 0 replaces the shown rows, and later pages are appended.
					if (keyDynamicResult.pageInfo.getPageIndex() == 0) {
						list.clear();
					}
					list.addAll(keyDynamicResult.dynamicList);
					if (mAdapter == null) {
						mAdapter = new HouseDynamicAdapter(mContext, list);
						mAdapter.setType(true);
						lv_dynamic.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else if (keyDynamicResult.dynamicList.size() == 0 && list.size() > 0) {
					if (keyDynamicResult.keyWord.getKeysId() != list.get(0).keywordId) {
						list.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else {
			// A failed reply clears the flag so that a later scroll can retry.
			isLoadDate = false;
		}
	}

	private void loadDynamicList(KeywordListResult.KeyWord keyWord) {
		isLoadDate = true;
		keyParams = new KeywordDynamicParams();
		keyParams.content = keyWord.content;
		keyParams.keyId = keyWord.keyid;
		keyParams.pageInfo = PageInfo.newBuilder().setPageIndex(0).setPageSize(16).build();
		showProgressDialog("");
		launchAsyncTask(keyParams);
	}

	private void loadDynamicList() {
		isLoadDate = true;
		// Asks for the page after the last one received, reusing the content and key id of the
		// last tapped keyword. It is reached only from the scroll listener once the adapter
		// exists, and the adapter exists only after a dynamics reply has arrived.
		keyParams.pageInfo = PageInfo.newBuilder().setPageIndex(keyDynamicResult.pageInfo.getPageIndex() + 1).setPageSize(16).build();
		showProgressDialog("");
		launchAsyncTask(keyParams);
	}

	private void initkeywordView(KeywordListResult result) {

		ll_top_keys.removeAllViews();
		for (int i = 0; i < result.keyLists.size(); i++) {
			Button button = (Button) LayoutInflater.from(mContext).inflate(R.layout.item_button, null);
			button.setTag(result.keyLists.get(i));
			button.setText(result.keyLists.get(i).content);
			ll_top_keys.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					KeywordListResult.KeyWord keyWord = (KeywordListResult.KeyWord) arg0.getTag();

					// Only a different keyword starts a fresh load from page 0.
					if (oldkeyId != keyWord.keyid) {
						oldkeyId = keyWord.keyid;
						loadDynamicList(keyWord);
					}
				}
			});
		}

	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		private int lastItem;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page when scrolling stops with the last row visible; for example,
			// first visible 5 plus 11 visible rows gives 16, which equals a 16-row adapter count.
			if (mAdapter != null && lastItem == mAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& !isLoadDate) {
				loadDynamicList();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount;
		}
	};
}
