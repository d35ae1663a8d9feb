/*
 * Shows a list of items fetched 16 per page, starting at page 0 in onCreate. Each successful reply
 * is appended to a list shared with HouseDynamicAdapter. When the list is scrolled to its end and
 * stops, LoadDate asks for the page after the last one received; isLoadDate keeps a second request
 * from starting while one is pending.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.HouseDynamicAdapter;
import com.quavanor.mobile.fdt.pojos.params.MyEffectParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordDynamicResult;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的力量
 *
 */
public class MyEffectActivity extends BaseActivity
{
    /**
     * Cleared by a reply that brings items or by a failed reply. An empty successful page leaves
     * it set, which stops further page requests.
     */
    private boolean isLoadDate = false;
    private ListView lv_dynamic;
    private HouseDynamicAdapter mAdapter;
    /**
     * Most recent reply; its page index decides which page LoadDate asks for next.
     */
    private KeywordDynamicResult keyDynamicResult;
    /**
     * The adapter is given this same list, so appending to it and then notifying updates the rows.
     */
    private List<KeywordDynamicResult.KeyResult> list = new ArrayList<KeywordDynamicResult.KeyResult>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myeffect);
        setTopTitle(R.string.mypower);
        lv_dynamic = (ListView) findViewById(R.id.lv_dynamic);

        showProgressDialog("");
        MyEffectParams effectParams = new MyEffectParams();
        effectParams.pageInfo = FangDianTongProtoc.FangDianTongPb.PageInfo.newBuilder().setPageIndex(0).setPageSize(16).build();
        launchAsyncTask(effectParams);
        lv_dynamic.setOnScrollListener(mScrollListener);
    }

    @Override
    protected void resolveResult(AbstractCommResult result)
    {
        super.resolveResult(result);
        dismissProgressDialog();
        if ("00000".equals(result.code))
        {
            keyDynamicResult = (KeywordDynamicResult) result;
            // A page with no items changes neither the list nor the adapter.
            if (keyDynamicResult.dynamicList.size() > 0)
            {
                isLoadDate = false;
                list.addAll(keyDynamicResult.dynamicList);
                // The adapter is created on the first non-empty page only; later pages just notify
                // it.
                if (mAdapter == null)
                {
                    mAdapter = new HouseDynamicAdapter(mContext, list);
                    lv_dynamic.setAdapter(mAdapter);
                } else
                {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else
        {
            isLoadDate = false;
        }
    }

    /**
     * 滑动时间
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener()
    {

        // One past the index of the last visible row, as updated by onScroll.
        private int lastItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // For example, with 16 rows, first visible row 10 and 6 visible rows, lastItem is 16,
            // which equals the count, so the next page loads once scrolling stops.
            if (mAdapter != null && lastItem == mAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadDate)
            {
               LoadDate();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            lastItem = firstVisibleItem + visibleItemCount;
        }
    };

    /**
     * 加载下一页
     */

    private void LoadDate()
    {
        isLoadDate = true;
        MyEffectParams effectParams = new MyEffectParams();
        // keyDynamicResult is set here, because mAdapter exists only after a successful reply. A
        // reply for page 0 leads to a request for page 1.
        effectParams.pageInfo = FangDianTongProtoc.FangDianTongPb.PageInfo.newBuilder().setPageIndex(keyDynamicResult.pageInfo.getPageIndex() + 1).setPageSize(16).build();
        showProgressDialog("");
        launchAsyncTask(effectParams);
    }
}
