/*
 * Requests a page of resource allocation records through the base activity's async task and shows
 * them in a divided list. resolveResult builds the adapter from the first non-empty result and
 * appends later results to it. If the first page is empty, the list is replaced by a no-data view
 * and a toast. The adapter is cleared when the activity is destroyed.
 */
package com.quavanor.mobile.fdt.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.AdjustmentRecordAdapter;
import com.quavanor.mobile.fdt.pojos.params.ResourceAllocateRecordParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateRecordResult;
import com.quavanor.mobile.fdt.util.Utils;

public class AdjustmentRecordListActivity extends BaseActivity {
    private ListView mListView;
    private AdjustmentRecordAdapter mAdapter;
    /**
     * Page index sent with each request; it starts at 0, and only page 0 switches to the no-data
     * view when empty.
     */
    private int mPageIdx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_record_list);

        setTopTitle(R.string.adjustment_record);

        ListView listView = (ListView) findViewById(android.R.id.list);
        Utils.setLayoutAnim(listView);
        listView.setDividerHeight(1);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        mListView = listView;

        loadContent();
    }

    private void loadContent() {
        showProgressDialog("");
        ResourceAllocateRecordParams params = new ResourceAllocateRecordParams();
        params.pageIdx = mPageIdx;
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        ResourceAllocateRecordResult rar = (ResourceAllocateRecordResult) result;
        // An empty result after the first page leaves the current list as it is.
        if(Utils.isEmpty(rar.records)) {
            if(mPageIdx == 0) {
                App.getInstance().showToast(R.string.no_data_back);
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        } else {
            // The adapter is created lazily, so later pages are appended through addAll instead of
            // replacing the list.
            if(mAdapter == null) {
                mAdapter = new AdjustmentRecordAdapter(this, rar.records);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.addAll(rar.records);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mAdapter != null) {
            mAdapter.clear();
        }
    }
}
