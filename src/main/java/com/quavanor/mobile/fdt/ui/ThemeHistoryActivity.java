/*
 * Pages through theme history records for the type given in the "flag_type" extra and appends each
 * page to a ThemeHistoryAdapter. A scroll listener tracks whether the last row is visible. When
 * scrolling stops there, it calls loadContent for the next page. resolveResult advances mPageIdx
 * and marks everything loaded when a page is empty or holds fewer than 16 records. The footer view
 * shows while more pages may come and is removed once loading is done.
 */
package com.quavanor.mobile.fdt.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.ThemeHistoryAdapter;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.pojos.params.ThemeHistoryParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ThemeHistoryResult;
import com.quavanor.mobile.fdt.util.ParamsUtils;
import com.quavanor.mobile.fdt.util.Utils;

public class ThemeHistoryActivity extends BaseActivity {

    private int mType;
    /**
     * -1 means no page has loaded yet; each request asks for mPageIdx + 1, so the first request is
     * page 0.
     */
    private int mPageIdx = -1;
    /**
     * Once set, loadContent sends no more requests.
     */
    private boolean mLoadAllData;
    private ThemeHistoryAdapter mAdapter;

    private ListView mListView;
    private View mFooterView;
    boolean mLastItemVisible;

    private AsyncTaskLoader mTaskLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idea_history_list);
        setTopTitle(R.string.advise_adopt_detail);

        int type = getIntent().getIntExtra("flag_type", -1);
        // A missing type extra closes the screen at once, before any view setup or request.
        if (type == -1) {
            finish();
        } else {
            mType = type;



            mFooterView = getLayoutInflater().inflate(R.layout.list_footer_view, null);
            ListView listView = (ListView) findViewById(android.R.id.list);
            // The footer is added before setAdapter, which older ListView versions require for
            // footers to appear.
            listView.addFooterView(mFooterView);
            mFooterView.setVisibility(View.GONE);
            mListView = listView;

            listView.setSelector(new ColorDrawable(getResources().getColor(R.color.divider)));
            listView.setDividerHeight(1);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // Loading waits until scrolling has stopped with the last row visible, rather
                    // than firing on every scroll frame.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (mLastItemVisible) {
                            loadContent();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                    // the last list item is visible
                    mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount
                            >= totalItemCount;
                }
            });
            loadContent();
        }

    }

    void loadContent() {
        if (!mLoadAllData) {
            int value = ParamsUtils.getThemeParamsType(mType);
            // A type that maps to -1 sends no request.
            if (value != -1) {
                ThemeHistoryParams params = new ThemeHistoryParams();
                params.pageIdx = mPageIdx + 1;
                params.type = value;
                mFooterView.setVisibility(View.VISIBLE);
                // Only the first page shows the blocking progress dialog; later pages rely on the
                // footer view.
                if (params.pageIdx == 0) {
                    showProgressDialog("");
                }

                // Kept so onDestroy can cancel a request still in flight.
                mTaskLoader = launchAsyncTask(params);
            }
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        ThemeHistoryResult thr = (ThemeHistoryResult) result;
        // An empty first page shows the no_data view and hides the list. An empty later page only
        // marks all data loaded. In both cases mPageIdx does not advance.
        if (Utils.isEmpty(thr.records)) {// 加载数据为空
            if (mPageIdx == -1) {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mListView.removeFooterView(mFooterView);
                mLoadAllData = true;
            }
        } else {// 加载数据不为空
            int size = thr.records.size();
            if (mPageIdx == -1) {
                mAdapter = new ThemeHistoryAdapter(this, thr.records);
                mListView.setAdapter(mAdapter);

                // A page with fewer than 16 records is taken as the last. For example, 16 records
                // keep the footer and the next request asks for page 1, while 10 records end
                // paging.
                if (size < 16) {
                    mListView.removeFooterView(mFooterView);
                    mLoadAllData = true;
                }
            } else {
                mAdapter.addAll(thr.records);
                if (size < 16) {
                    mListView.removeFooterView(mFooterView);
                    mLoadAllData = true;
                }
            }

            // mPageIdx advances only after a non-empty page, so it always names the last page
            // shown.
            ++mPageIdx;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTaskLoader != null) {
            // Cancels any request still pending so its result is not delivered to a destroyed
            // screen.
            mTaskLoader.cancelTask();
        }
    }
}
