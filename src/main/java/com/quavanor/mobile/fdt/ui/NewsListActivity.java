/*
 * Shows one of three server-backed lists, chosen by the integer type passed in the launching
 * intent: paged advertising items when that number maps to an AdvertisingInfoType, paged news when
 * it is 100, or a single unpaged keyword/house list otherwise, with tabs for types 101 to 104.
 * Every request goes through launchAsyncTask, and resolveResult sends each reply to its handler by
 * checking which params class made the request. A search box above the list queries keywords as
 * the user types, and lets a result be saved as a keyword of a chosen type. pageIndex, keywordType
 * and the backing lists are shared state that refresh, tab, type and back handlers reset before
 * reloading.
 */
package com.quavanor.mobile.fdt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.KeyWordSearchAdapter;
import com.quavanor.mobile.fdt.adapter.NewsHouseAdapter;
import com.quavanor.mobile.fdt.adapter.NewsShowAdapter;
import com.quavanor.mobile.fdt.dialog.HouserTypeSelectDialog;
import com.quavanor.mobile.fdt.pojos.params.AdInfoParams;
import com.quavanor.mobile.fdt.pojos.params.HouseKeywordSaveParams;
import com.quavanor.mobile.fdt.pojos.params.KeywordDeleteParams;
import com.quavanor.mobile.fdt.pojos.params.KeywordEditParams;
import com.quavanor.mobile.fdt.pojos.params.KeywordListShowParams;
import com.quavanor.mobile.fdt.pojos.params.KeywordSearchParams;
import com.quavanor.mobile.fdt.pojos.params.NewsInfoParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AdInfoResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListShowResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordSearchResult;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表的activity
 */
public class NewsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private String title;
	private PullToRefreshListView mNewsListView;
	private NewsShowAdapter mNewsAdapter;
	private List<Utils.NewsModel> mNewsList = new ArrayList<Utils.NewsModel>();
	private boolean isLoading = false;
	/**
	 * Index of the next page to request; only updateList advances it, so it counts pages appended
	 * since the last reset to 0.
	 */
	private int pageIndex = 0;
	private final int PageCount = 10;
	private int newsType;// 消息类型
	private AdInfoResult adInfoResult;
	private FangDianTongPb.AdvertisingInfoType adType;// 展位类型

	// 搜索
	private EditText mSearchEditText;
	private TextView mSearchText;
	private ListView mSearchResultListView;
	private KeyWordSearchAdapter mKeySearchAdapter;
	private List<KeywordSearchResult.HouseSearch> mKeySearchList = new ArrayList<KeywordSearchResult.HouseSearch>();
	private ImageView mClearView;

	// 房源动态
	private NewsHouseAdapter mHouseAdapter;
	private List<FangDianTongPb.KeyWord> mHouseShowList = new ArrayList<FangDianTongPb.KeyWord>();
	private LinearLayout mNoDataLayout;
	/**
	 * Category filter sent with every list request; -1 means all, and 0, 1 and 2 match the
	 * competitor, mine and other tabs.
	 */
	private int keywordType = -1;
	private RadioGroup mTabGroup;
	/**
	 * Position in mKeySearchList of the search result whose save dialog was opened; the save reply
	 * uses it to mark that row.
	 */
	private int mHouseSavaIndex;// 房源保存index
	/**
	 * Set when the news adapter narrows the list to one category; the back button then undoes that
	 * filter before it closes the screen.
	 */
	private boolean isSingleType = false;// 是否选择了某种分类动态
	private HouserTypeSelectDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		Intent mIntent = getIntent();
		title = mIntent.getStringExtra("com.quavanor.mobile.fdt.ui.news.list.title");
		setTopTitle(title);
		newsType = mIntent.getIntExtra("com.quavanor.mobile.fdt.ui.news.type", 0);
		// For protobuf enums, valueOf(int) returns null when no constant has that number, so a
		// null adType makes loadNewsDate pick the news or keyword-list branch.
		adType = FangDianTongPb.AdvertisingInfoType.valueOf(newsType);
		initView();
		// The first page loads here; later pages come from the scroll listener and resets come
		// from refresh, tabs and back.
		loadNewsDate();
	}

	private void initView() {
		mNewsListView = (PullToRefreshListView) findViewById(R.id.news_lv);
		mNewsListView.setOnScrollListener(mScrollListener);
		mNewsListView.setOnItemClickListener(this);
		mNewsListView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-down refresh starts over from page 0 with both backing lists emptied, so
				// the first reply does not stack on top of old rows.
				pageIndex = 0;
				mNewsList.removeAll(mNewsList);
				mHouseShowList.removeAll(mHouseShowList);
				if (mNewsAdapter != null)
					mNewsAdapter.notifyDataSetChanged();
				if (mHouseAdapter != null)
					mHouseAdapter.notifyDataSetChanged();
				loadNewsDate();
			}
		});
		// Types from 101 up use the house adapter with category tabs, and every other type uses
		// the news adapter, so only one of mHouseAdapter and mNewsAdapter is ever non-null.
		if (newsType >= 101) {// 房源动态
			mTabGroup = (RadioGroup) findViewById(R.id.tab_radio_rg);
			mTabGroup.setVisibility(View.VISIBLE);
			// The tab is checked before the change listener is attached, so this first check does
			// not start a second load on top of the one in onCreate.
			initRadioGroup();
			mTabGroup.setOnCheckedChangeListener(mRadioChangedListener);
			mHouseAdapter = new NewsHouseAdapter(this, mHouseShowList);
			mHouseAdapter.setDeleteHouseListener(mDeleteListener);
			mHouseAdapter.setEditHouseListener(mEditListener);
			mNewsListView.setAdapter(mHouseAdapter);
		} else {
			mNewsAdapter = new NewsShowAdapter(this, mNewsList);
			mNewsAdapter.setNewsTypeListener(mNewsTypeListener);
			mNewsListView.setAdapter(mNewsAdapter);
		}

		mSearchResultListView = (ListView) findViewById(R.id.search_result_lv);

		mKeySearchAdapter = new KeyWordSearchAdapter(this, mKeySearchList);
		mKeySearchAdapter.setClickInterface(new KeyWordSearchAdapter.OnImageViewClickInterface() {
			@Override
			public void onclick(int idx) {
				// The index is stored so that the save success branch in resolveResult knows which
				// row to update.
				mHouseSavaIndex = idx;
				showHousetypeSelectDialog(mKeySearchList.get(idx));
			}
		});
		mSearchResultListView.setAdapter(mKeySearchAdapter);

		mSearchEditText = (EditText) findViewById(R.id.et_keyword);
		mSearchEditText.setOnFocusChangeListener(mFocusChangeListener);
		mSearchEditText.addTextChangedListener(mTextWatcher);
		mSearchEditText.setOnKeyListener(mKeyListener);
		mSearchText = (TextView) findViewById(R.id.tv_keyword_cancel);
		mClearView = (ImageView) findViewById(R.id.iv_delete);
		mClearView.setOnClickListener(this);
		findViewById(R.id.tv_keyword_cancel).setOnClickListener(this);
		mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_ll);
	}

	/**
	 * 初始化动态分类
	 */
	private void initRadioGroup() {
		// Maps the launching type to a preselected tab and its filter, for example 103 selects the
		// competitor tab with keywordType 0; other values from 101 up keep the default of -1.
		if (newsType == 101) {
			mTabGroup.check(R.id.house_all_rb);
			keywordType = -1;
		} else if (newsType == 102) {
			mTabGroup.check(R.id.house_mine_rb);
			keywordType = 1;
		} else if (newsType == 103) {
			mTabGroup.check(R.id.house_comp_rb);
			keywordType = 0;
		} else if (newsType == 104) {
			mTabGroup.check(R.id.house_other_rb);
			keywordType = 2;
		}
	}

	/**
	 * 显示选择房源类型的dialog
	 */

	private void showHousetypeSelectDialog(final KeywordSearchResult.HouseSearch keyWord) {
		dialog = new HouserTypeSelectDialog(mContext);
		dialog.setOnPositiveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HouseKeywordSaveParams params = new HouseKeywordSaveParams();
				FangDianTongPb.KeyWord.Builder builder = FangDianTongPb.KeyWord.newBuilder();
				// The saved keyword copies city and content from the search hit and takes its type
				// from the dialog choice.
				builder.setCity(keyWord.getCity());// 城市
				builder.setContent(keyWord.getContent());// 内容
				builder.setKeysType(dialog.getKeysType());// 类型
				params.keyWord = builder.build();
				launchAsyncTask(params);
			}
		});
		dialog.show();
	}

	/**
	 * 加载资讯的数据列表
	 */
	private void loadNewsDate() {
		isLoading = true;
		// Ad and news pages request PageCount rows at pageIndex, while the keyword list asks for
		// Integer.MAX_VALUE rows so that the whole list comes back in one reply.
		if (adType != null) {
			AdInfoParams params = new AdInfoParams();
			params.advertisingType = adType;
			params.pageCount = PageCount;
			params.pageIndex = pageIndex;
			params.keywordType = keywordType;
			showProgressDialog("");
			launchAsyncTask(params);
		} else if (newsType == 100) {
			NewsInfoParams params = new NewsInfoParams();
			params.pageCount = PageCount;
			params.pageIndex = pageIndex;
			params.keywordType = keywordType;
			showProgressDialog("");
			launchAsyncTask(params);
		} else {
			KeywordListShowParams params = new KeywordListShowParams();
			params.pageCount = Integer.MAX_VALUE;
			params.pageIndex = pageIndex;
			params.keywordType = keywordType;
			showProgressDialog("");
			launchAsyncTask(params);
		}
	}

	/**
	 * 根据关键字搜索
	 */
	private void loadKeywordSearchDate(String str) {
		KeywordSearchParams params = new KeywordSearchParams();
		// The query text travels in the params so the reply can be matched against what the box
		// holds when it arrives.
		params.mSearchWord = str;
		launchAsyncTask(params);
	}

	@Override
	protected void resolveResult(final AbstractCommResult result) {
		super.resolveResult(result);
		// Only "00000" counts as success; any other code stops the refresh spinner and, on the
		// first page with code "1022", shows the empty-data layout.
		if ("00000".equals(result.code)) {
			mNoDataLayout.setVisibility(View.GONE);
			if (result.getRequestParams() instanceof AdInfoParams) {
				updateList(result, false);
			} else if (result.getRequestParams() instanceof KeywordSearchParams) {
				KeywordSearchParams searchParams = (KeywordSearchParams) result.getRequestParams();
				// Each keystroke starts a separate search, so replies can arrive out of order; a
				// reply is applied only if its query still equals the box text, and older ones are
				// dropped.
				if (TextUtils.equals(searchParams.mSearchWord, mSearchEditText.getText().toString())) {
					KeywordSearchResult searchResult = (KeywordSearchResult) result;
					mKeySearchList.removeAll(mKeySearchList);
					mKeySearchList.addAll(searchResult.houseList);
					mKeySearchAdapter.notifyDataSetChanged();
				}
			} else if (result.getRequestParams() instanceof HouseKeywordSaveParams) {
				// Marks the row at mHouseSavaIndex as existing once the save succeeds, so the
				// adapter can redraw it.
				mKeySearchList.get(mHouseSavaIndex).setExistType(1);
				mKeySearchAdapter.notifyDataSetChanged();
			} else if (result.getRequestParams() instanceof NewsInfoParams) {
				updateList(result, true);
			} else if (result.getRequestParams() instanceof KeywordListShowParams) {
				isLoading = false;
				// Unlike updateList, this branch leaves pageIndex alone, because the whole keyword
				// list arrives in one reply.
				mHouseShowList.addAll(((KeywordListShowResult) result).mHouseList);
				mHouseAdapter.notifyDataSetChanged();
				mNewsListView.onRefreshComplete();
			} else if (result.getRequestParams() instanceof KeywordDeleteParams) {
				showToast(getString(R.string.delete_success));
				// After a delete or edit the house list is reloaded from page 0 so that it matches
				// the server.
				pageIndex = 0;
				mHouseShowList.removeAll(mHouseShowList);
				mHouseAdapter.notifyDataSetChanged();
				loadNewsDate();
			} else if (result.getRequestParams() instanceof KeywordEditParams) {
				showToast(getString(R.string.edit_success));
				pageIndex = 0;
				mHouseShowList.removeAll(mHouseShowList);
				mHouseAdapter.notifyDataSetChanged();
				loadNewsDate();
			}
		} else {
			isLoading = false;
			mNewsListView.onRefreshComplete();
			if ("1022".equals(result.code) && pageIndex == 0) {
				mNoDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Appends one page of ad or news rows and advances pageIndex; isShowDetail is true only for
	 * news replies. The reply is kept in adInfoResult so the scroll listener can see whether the
	 * last page had rows.
	 */
	private void updateList(AbstractCommResult result, boolean isShowDetail) {
		isLoading = false;
		pageIndex++;
		adInfoResult = (AdInfoResult) result;
		mNewsList.addAll(adInfoResult.newsList);
		mNewsAdapter.setIsShowDetail(isShowDetail);
		mNewsAdapter.notifyDataSetChanged();
		mNewsListView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (adType != null) {
			Intent mIntent = new Intent(this, NewsDetailAdInfoActivity.class);
			mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", adType);
			// List positions are one ahead of mNewsList indexes here, so position 1 opens the item
			// at index 0.
			mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.id", mNewsList.get(position - 1).getNewsId());
			mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.list.title", title);
			startActivity(mIntent);
		} else if (newsType == 100) {
			String linkUrl = mNewsList.get(position - 1).getNewsLink();
			// News items open their link in whatever app handles ACTION_VIEW, and an empty link
			// shows a toast.
			if (TextUtils.isEmpty(linkUrl)) {
				showToast("暂无链接");
			} else {
				Intent mIntent = new Intent();
				mIntent.setAction(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(linkUrl));
				startActivity(mIntent);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The cancel label runs the same steps as the back key, which first leaves search
			// mode.
			case R.id.tv_keyword_cancel:
				onBackPressed();
				break;
			case R.id.iv_delete:
				// Clearing the text runs the text watcher's empty branch, which hides this icon
				// and empties the search results.
				mSearchEditText.setText("");
				break;
		}
	}

	@Override
	protected void onLeftButtonPressed(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back works in up to three steps: it first leaves search mode, then drops a
		// single-category news filter, and only then closes the screen.
		if (mSearchEditText.isFocused()) {
			mSearchEditText.clearFocus();
			mSearchResultListView.setVisibility(View.GONE);
			mSearchText.setVisibility(View.GONE);
			mSearchEditText.setText("");
			// In house mode the house list is reloaded once search closes, with the current tab
			// filter.
			if (newsType >= 101) {
				mHouseShowList.removeAll(mHouseShowList);
				mHouseAdapter.notifyDataSetChanged();
				loadNewsDate();
			}
		} else if (isSingleType) {
			isSingleType = false;
			// Keeps the first four characters, which removes the suffix that changeType added to a
			// four-character title, for example a title plus "(我的)" goes back to the plain title.
			setTopTitle(getTopTitle().substring(0, 4));
			pageIndex = 0;
			keywordType = -1;
			mNewsList.removeAll(mNewsList);
			mNewsAdapter.notifyDataSetChanged();
			loadNewsDate();
		} else {
			finish();
		}
	}

	private RadioGroup.OnCheckedChangeListener mRadioChangedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			if (checkedId == R.id.house_all_rb) {// 全部
				keywordType = -1;
			} else if (checkedId == R.id.house_mine_rb) {// 我的
				keywordType = 1;
			} else if (checkedId == R.id.house_comp_rb) {// 竞品
				keywordType = 0;
			} else if (checkedId == R.id.house_other_rb) {// 其他
				keywordType = 2;
			}
			// Any tab change restarts paging and empties the house list before loading with the
			// new keywordType.
			pageIndex = 0;
			mHouseShowList.removeAll(mHouseShowList);
			mHouseAdapter.notifyDataSetChanged();
			loadNewsDate();
		}
	};

	private NewsShowAdapter.NewsTypeChangeListener mNewsTypeListener = new NewsShowAdapter.NewsTypeChangeListener() {
		@Override
		public void changeType(int type) {
			isSingleType = true;
			switch (type) {
				case 0:
					// The length check adds the suffix only to a title of four characters or
					// fewer, so moving from one category to another keeps the first suffix and
					// does not stack a second one.
					if (getTopTitle().length() < 5) {
						setTopTitle(getTopTitle() + "(竞品)");
					}
					break;
				case 1:
					if (getTopTitle().length() < 5) {
						setTopTitle(getTopTitle() + "(我的)");
					}
					break;
				case 2:
					if (getTopTitle().length() < 5) {
						setTopTitle(getTopTitle() + "(其他)");
					}
					break;
			}
			pageIndex = 0;
			// The adapter's type value is used directly as the keywordType filter of the next
			// load.
			keywordType = type;
			mNewsList.removeAll(mNewsList);
			mNewsAdapter.notifyDataSetChanged();
			loadNewsDate();
		}
	};

	private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus swaps the title, tabs and empty-data layout for the search results
			// list; losing focus reverses that and clears the text, which also empties the results
			// through the text watcher.
			if (hasFocus) {// 当前获得焦点
				hideTopTitleView();// 隐藏头部标题
				mSearchResultListView.setVisibility(View.VISIBLE);
				if (mTabGroup != null)
					mTabGroup.setVisibility(View.GONE);
				mSearchText.setVisibility(View.VISIBLE);
				mNoDataLayout.setVisibility(View.GONE);
			} else {
				mSearchResultListView.setVisibility(View.GONE);
				if (mTabGroup != null)
					mTabGroup.setVisibility(View.VISIBLE);
				mSearchText.setVisibility(View.GONE);
				mSearchEditText.setText("");
				showTopTitleView();
			}
		}
	};

	private NewsHouseAdapter.DeleteHouseListener mDeleteListener = new NewsHouseAdapter.DeleteHouseListener() {
		@Override
		public void deleteHouse(final int index) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(R.string.delete_house);
			dialog.setMessage(R.string.sure_delete);
			dialog.setNegativeButton(R.string.cancel, null);
			dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					KeywordDeleteParams params = new KeywordDeleteParams();
					// The keyword is read from the list when the user confirms, so the index must
					// still point at the same row at that moment.
					params.keyword = mHouseShowList.get(index);
					showProgressDialog("");
					launchAsyncTask(params);
				}
			});
			dialog.show();
		}
	};

	private NewsHouseAdapter.EditHouseListener mEditListener = new NewsHouseAdapter.EditHouseListener() {
		@Override
		public void editHouse(final int index) {
			dialog = new HouserTypeSelectDialog(mContext);
			// The dialog opens with the row's current type selected.
			dialog.setKesType(mHouseShowList.get(index).getKeysType());
			dialog.setOnPositiveClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					KeywordEditParams params = new KeywordEditParams();
					params.oldKeyword = mHouseShowList.get(index);
					FangDianTongPb.KeyWord.Builder builder = FangDianTongPb.KeyWord.newBuilder();
					builder.setKeysType(dialog.getKeysType());
					// The new keyword carries only the chosen type, and the old keyword is sent
					// whole next to it.
					params.newKeyword = builder.build();
					showProgressDialog("");
					launchAsyncTask(params);
				}
			});
			dialog.show();
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			// A non-empty box sends a search on every change, and an empty box clears the results
			// without any request.
			if (TextUtils.isEmpty(charSequence)) {
				mClearView.setVisibility(View.GONE);
				mKeySearchList.removeAll(mKeySearchList);
				mKeySearchAdapter.notifyDataSetChanged();
			} else {
				mClearView.setVisibility(View.VISIBLE);
				loadKeywordSearchDate(charSequence.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	};

	private View.OnKeyListener mKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
			boolean handled = false;
			// Enter hides the soft keyboard and consumes the key, so it sends no search of its
			// own; results still come from the text watcher.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (inputManager.isActive()) {
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				handled = true;
			}
			return handled;
		}
	};

	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		// Index of the last visible row, as last reported by onScroll.
		private int lastIndex;

		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			// This check only runs in news or ad mode, since mNewsAdapter is null for house types.
			// With the one-position offset used in onItemClick, lastIndex equals getCount once the
			// final data row is on screen, for example first 0 plus 11 visible gives 10 when 10
			// rows are loaded.
			if (mNewsAdapter != null &&
					lastIndex == mNewsAdapter.getCount() &&
					scrollState == SCROLL_STATE_IDLE) {// 滑动到最后一条数据
				// Another page is requested only if the last ad or news reply held rows, so an
				// empty page ends the paging.
				if (adInfoResult != null && adInfoResult.newsList.size() > 0) {
					loadNewsDate();
				}
			}
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastIndex = firstVisibleItem + visibleItemCount - 1;
			// btouch is set true only while the first visible row is at index 0.
			if (firstVisibleItem == 0) {
				mNewsListView.btouch = true;
			} else {
				mNewsListView.btouch = false;
			}
		}
	};
}
