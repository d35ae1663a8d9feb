/*
 * Shows a month's site phone call figures: an arc comparing present calls with fdt calls, a
 * polyline of daily counts, and a paged list of daily counts followed by call details.
 * loadContentData requests CallPKParams, and when that result arrives resolveResult redraws the
 * header, restarts paging at page 0 and calls loadTrendData. Each CallTrendResult page is appended
 * and advances mPageIdx, a scroll to the bottom asks for the next page, and a page with no calls
 * and no dates ends paging. Month selection and network errors reset the shared paging state held
 * in mPageIdx, mIsLoading and mIsLastData.
 */
package com.quavanor.mobile.fdt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.params.CallPKParams;
import com.quavanor.mobile.fdt.pojos.params.CallTrendParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CallPKResult;
import com.quavanor.mobile.fdt.pojos.result.CallTrendResult;
import com.quavanor.mobile.fdt.ui.FeedbackPresentCallsActivity;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.ArcLineAnimView;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;
import com.quavanor.mobile.fdt.widget.ScrollDownView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 案场电话
 */
public class CallNumFragment extends AbstractTabItemFragment implements View.OnClickListener{
    /**
     * Request code for the feedback activity, checked in onActivityResult.
     */
    private static final int FLAG = 1;

    /**
     * Index of the last trend page received; -1 means none yet, so the next request asks for page
     * 0.
     */
    private int mPageIdx = -1;
    private DateItem mDateItem;
    private CallPKResult mData;

    private ViewGroup mListContainerView;
    private TextView mTitlePkView;
    private TextView mTitleNumsView;
    private TextView mTitleCallNumsView;
    private TextView mTitleCallDetailView;
    private ScrollDownView mScrollView;
    /**
     * Holds only the latest trend request, which onDestroy cancels.
     */
    private AsyncTaskLoader mTaskLoader;
    /**
     * True while a trend page is in flight, so scroll events do not start a second request.
     */
    private boolean mIsLoading;
    /**
     * Set once a page comes back empty, and blocks further trend requests until paging is reset.
     */
    private boolean mIsLastData;
    private View mRootView;
    private View mFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks up a PK result saved under "flag_data" in the arguments, so a recreated fragment
        // can draw before the network answers.
        AbstractCommResult data = initContentData();
        mData = (CallPKResult) data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused when the fragment's view is recreated.
        // removeParentView detaches it from the old container, because adding a view that still
        // has a parent throws IllegalStateException.
        View v = mRootView;
        if(v == null){
            v = inflater.inflate(R.layout.fragment_call, null);
            mRootView = v;

            mScrollView = (ScrollDownView) v.findViewById(R.id.scroll_view);
            mScrollView.setOnScrollDownListener(new ScrollDownView.OnScrollDownListener() {
                @Override
                public void onScrollDown() {
                    loadTrendData();
                }
            });

        }

        removeParentView(v);
        initViewByData(v, initContentData());
        return v;
    }

    @Override
    protected void loadContentData() {
        super.loadContentData();
        //打PK信息
        CallPKParams params = new CallPKParams();
        // With no month chosen, the current time selects the current month.
        params.time = mDateItem == null? System.currentTimeMillis():mDateItem.time;
        launchAsyncTask(params);
    }

    protected void loadTrendData() {
        // Example: after a PK result mPageIdx is -1, so page 0 is requested; once that page
        // arrives mPageIdx is 0, and the next scroll asks for page 1.
        if(!mIsLastData && !mIsLoading){
            CallTrendParams trendParams = new CallTrendParams();
            trendParams.pageIdx = mPageIdx + 1;
            trendParams.time = mDateItem == null? System.currentTimeMillis():mDateItem.time;
            mTaskLoader = launchAsyncTask(trendParams);
            // Set after launching, and cleared in resolveResult or onNetExceptionOccur.
            mIsLoading = true;
        }
    }

    @Override
    protected void initViewByData(View v, AbstractCommResult result) {
        //初始化
        mTitlePkView = (TextView) v.findViewById(R.id.content_title_pk);
        // Views are looked up again on every call because the root may be reused, and this method
        // runs from onCreateView and after each PK result.
        mTitleNumsView = (TextView) v.findViewById(R.id.content_title_nums);
        mTitleCallNumsView = (TextView) v.findViewById(R.id.month_intent_calls);
        mTitleCallDetailView = (TextView) v.findViewById(R.id.content_title_calls_detail);
        mFooterView = v.findViewById(R.id.list_footer_view);

        initContentTitle(getResources().getString(R.string.current_month), 0L);
        TextView memoView = (TextView) v.findViewById(R.id.present_intent_call_feedback);
        memoView.setOnClickListener(this);

        initFloatGallery(v);

        LinearLayout monthDataView = (LinearLayout) v.findViewById(R.id.container);
        mListContainerView = monthDataView;
        // Removes every list row, so a new PK result drops earlier trend pages before paging
        // restarts from page 0.
        monthDataView.removeAllViews();

        ArcLineAnimView cView = (ArcLineAnimView) v.findViewById(R.id.custom_arc_line_view);
        long callMonth = 0;
        long fddMonth = 0;
        int maxCount = 0;
        // With no result, the arc is drawn with 0 and 0 and the note shows a base of 0.
        if(result != null){
            CallPKResult r = (CallPKResult) result;
            callMonth = r.presentCalls;
            fddMonth = r.fdtCalls;
            maxCount = r.maxCount;
        }

        memoView.setText(Html.fromHtml(String.format("注：\"案场电话\"由本月案场总电话量预估%d为基数计算。<font color=\"#00A9E2\"><u>点击这里反馈本月案场总电话量实际值</u></font>", maxCount)));
        cView.setData(callMonth, fddMonth);
        cView.startAnim();

    }

    private void initTrendViewByData(View v, CallTrendResult result) {
        PolygramAnimView polygramView = (PolygramAnimView) v.findViewById(R.id.custom_polygram_view);

        List<CallTrendResult.CallItem> list = result.calls;
        int size = list.size();
        ArrayList<PolygramBean> data = new ArrayList<>(size);
        // Sums the daily counts for the header, e.g. counts 3, 5 and 2 give a total of 10.
        long totalTimes = 0;
        for(int i = 0; i< size; i++){
            CallTrendResult.CallItem ri = list.get(i);
            PolygramBean pb = new PolygramBean();
            pb.nums = ri.count;
            totalTimes += ri.count;
            pb.time = ri.time;
            pb.date = Utils.formatDateDD(ri.time);
            data.add(pb);
        }
        // Passes the points with Utils.getMonthDays for the selected month, or now, then shows the
        // month label and the total in the headers.
        polygramView.setData(data, false, Utils.getMonthDays(mDateItem == null? System.currentTimeMillis():mDateItem.time));
        initContentTitle(mDateItem == null ? getResources().getString(R.string.current_month):Utils.formatDateYYYYMMCNIsCurrentMonth(getActivity(), mDateItem.time), totalTimes);
    }

    private void initList(View v, CallTrendResult result) {
        List<CallTrendResult.CallItem> items = result.calls;
        LinearLayout monthDataView = (LinearLayout) v.findViewById(R.id.container);
        Context c = getActivity();
        LayoutInflater inflater = LayoutInflater.from(c);

        if (!Utils.isEmpty(items)){
            // Reverses a copy, so the rows are listed in the opposite order from the result while
            // result.calls keeps its own order.
            List<CallTrendResult.CallItem> temp = new ArrayList<>(items);
            //逆转数据
            Collections.reverse(temp);
            int size = items.size();
            for(int i = 0; i< size; i++){
                CallTrendResult.CallItem item = temp.get(i);
                View itemView = inflater.inflate(R.layout.month_data_item, null);
                TextView dateView = (TextView) itemView.findViewById(R.id.month_day);
                TextView numsView = (TextView) itemView.findViewById(R.id.month_day_nums);

                dateView.setText(Utils.formatDateMMDD(item.time));
                numsView.setText(Utils.formatNumberForUs(item.count));

                Utils.changeBackgroundByPosition(c, itemView, i);
                monthDataView.addView(itemView);
            }
        }
        List<CallTrendResult.DateItem> dates = result.dates;
        if(!Utils.isEmpty(dates)){
            int size = dates.size();
            // Detail rows take background positions after the rows already in the container, e.g.
            // with 5 rows present, the first detail row uses position 5.
            int count = monthDataView.getChildCount();
            for(int i  = 0; i < size; i++){
                CallTrendResult.DateItem item = dates.get(i);
                View itemView = inflater.inflate(R.layout.month_call_detail_item, null);
                TextView phoneView = (TextView) itemView.findViewById(R.id.number);
                TextView dateView = (TextView) itemView.findViewById(R.id.date);
                TextView addressView = (TextView) itemView.findViewById(R.id.place);

                dateView.setText(Utils.formatDateMMDD(item.time));
                phoneView.setText(item.number);
                addressView.setText(item.address);

                Utils.changeBackgroundByPosition(c, itemView, count + i);
                monthDataView.addView(itemView);
            }
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult  result) {
        if(result instanceof CallPKResult){
            // Only a successful PK result replaces mData and is saved in the arguments. On success
            // the progress dialog stays up until a trend result reaches super.resolveResult.
            if("00000".equals(result.code)) {
                mData = (CallPKResult) result;
                getArguments().putSerializable("flag_data", result);
                initViewByData(mRootView, mData);
            } else {
                // On failure the dialog is dismissed and the header is drawn with empty values.
                super.resolveResult(result);
                initViewByData(mRootView, null);
            }

            // Trend paging restarts from the first page after the PK result, whether or not it succeeded.
            mPageIdx = -1;
            mIsLastData = false;
            loadTrendData();

        } else if (result instanceof CallTrendResult){
            // Dismisses the progress dialog and releases the loading guard before the page is
            // handled.
            super.resolveResult(result);
            mIsLoading = false;
            CallTrendResult ret = (CallTrendResult) result;
            // A page with neither calls nor dates marks the end and hides the footer.
            if(Utils.isEmpty(ret.calls) && Utils.isEmpty(ret.dates)){
                mIsLastData = true;
                mFooterView.setVisibility(View.GONE);
            } else {
                // Only the first page, with mPageIdx still -1, shows the footer and draws the
                // polyline and totals; later pages only append rows.
                if(mPageIdx == -1){
                    mFooterView.setVisibility(View.VISIBLE);
                    initTrendViewByData(mRootView, ret);
                }

                initList(mRootView, ret);
                mPageIdx += 1;
            }
        }
    }


    @Override
    protected AbstractCommResult initContentData() {
        // Prefers the in-memory result and falls back to the copy saved in the arguments, giving
        // null when neither exists.
        return mData != null? mData:(AbstractCommResult) getArguments().getSerializable("flag_data");
    }

    /**
     * All four headers share the month label; totalCalls appears only in the calls count header.
     */
    private void initContentTitle(String date, long totalCalls) {
        mTitleCallNumsView.setText(getResources().getString(R.string.month_intent_calls_nums, date, Utils.formatNumberForUs(totalCalls)));
        mTitleCallDetailView.setText(getResources().getString(R.string.month_intent_calls_detail, date));
        mTitlePkView.setText(getResources().getString(R.string.month_day_fdt_intent_calls, date));
        mTitleNumsView.setText(getResources().getString(R.string.month_day_present_calls, date));
    }


    @Override
    protected void reset(){
        super.reset();

        // Passes an empty trend result, which draws an empty polyline and a header total of 0.
        CallTrendResult result = new CallTrendResult();
        result.calls = new ArrayList<>();
        result.dates = new ArrayList<>();
        initTrendViewByData(mRootView, result);
    }


    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem dateItem) {
        super.onMonthDateItemSelected(parent, view, dateItem);

        // Clears paging and the list before the new month's PK request, so the previous month's
        // rows do not mix in; the header shows the new date with a total of 0 until data arrives.
        mIsLastData = false;
        mIsLoading = false;
        mPageIdx = -1;
        if(mListContainerView != null) mListContainerView.removeAllViews();
        mDateItem = dateItem;
        initContentTitle(dateItem.date, 0L);
        loadContentData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return with request code FLAG reloads the PK data and, through it, the
        // trend pages.
        if(Activity.RESULT_OK == resultCode && requestCode == FLAG){
            loadContentData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.present_intent_call_feedback:
                Activity c = getActivity();
                Intent feedback = new Intent(c, FeedbackPresentCallsActivity.class);
                // Sends the selected month, which is null when none has been chosen.
                feedback.putExtra("flag_data", mDateItem);

                c.startActivityForResult(feedback, FLAG);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mTaskLoader != null){
            mTaskLoader.cancelTask();
        }
    }

    @Override
    public void onNetExceptionOccur(NetException e) {
        super.onNetExceptionOccur(e);
        // Clears the loading guard so a later scroll can retry the trend page.
        mIsLoading = false;
    }
}
