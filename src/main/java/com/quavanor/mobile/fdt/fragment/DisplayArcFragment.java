/*
 * Renders one month of ad display counts as a title with the total, an arc drawn from the result's
 * max and min, a line chart of per-day counts and a list of day rows. The inflated layout is kept
 * in mRootView and rebuilt from the result stored in the arguments under "flag_data".
 * resolveResult stores each new result there before rendering, so a recreated view shows the
 * latest one. loadContentData derives request params from the fragment creator's id and mDateItem,
 * which also sets the month shown in the title and the chart's day count.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.FragmentCreatorItem;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.EffectAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.SEMNetResult;
import com.quavanor.mobile.fdt.pojos.result.SearchEngineResult;
import com.quavanor.mobile.fdt.util.ParamsUtils;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.ArcLineAnimView;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 展示量-弧线形数据表
 */
public class DisplayArcFragment extends AbstractTabItemFragment {

    /**
     * The title views are looked up in initViewByData, and initContentTitle needs that to have
     * run, including when it is called from onMonthDateItemSelected.
     */
    private TextView mTitleAdDisplayNumsView;

    private TextView mTitleAdDisplayDetailView;

    private View mRootView;

    /**
     * This is the selected month. Null means the current time is used for requests, for the title
     * and for the day count.
     */
    private DateItem mDateItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused, and removeParentView is called on it before each
        // return.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_display_arc, null);
        }
        removeParentView(mRootView);
        AbstractCommResult result = initContentData();
        initViewByData(mRootView, result);
        return mRootView;
    }

    @Override
    protected void loadContentData() {
        IParams params = null;
        FragmentCreatorItem fragmentCreator = getFragmentCreator();
        if (null != fragmentCreator) {
            // ~0 has all bits set, so type equals id.
            int type = (fragmentCreator.id & ~0);
            params = ParamsUtils.getParamsByType(type, (mDateItem == null ? System.currentTimeMillis() : mDateItem.time));
        }
        // When params are null, no request is launched and super.loadContentData is not called.
        if(null != params) {
            super.loadContentData();
            launchAsyncTask(params);
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Every result is stored regardless of its code and rendered straight away.
        getArguments().putSerializable("flag_data", result);
        initViewByData(mRootView, result);
    }

    @Override
    protected void initViewByData(View rootView, AbstractCommResult result) {
        TextView titleView = (TextView) rootView.findViewById(R.id.content_title);
        titleView.setText(getContentTitle());
        TextView childTitleView = (TextView) rootView.findViewById(R.id.ad_display_child_title);
        TextView parentTitleView = (TextView) rootView.findViewById(R.id.ad_display_parent_title);
        childTitleView.setText(getChildTitle());
        parentTitleView.setText(getParentTitle());

        mTitleAdDisplayNumsView = (TextView) rootView.findViewById(R.id.content_title_ad_display_nums);
        mTitleAdDisplayDetailView = (TextView) rootView.findViewById(R.id.content_title_ad_display_detail);
        LinearLayout monthDataView = (LinearLayout) rootView.findViewById(R.id.container);
        monthDataView.removeAllViews();
        initFloatGallery(rootView);
        // The titles and the row list are reset before this early return, so a null result leaves
        // an empty list and does not set the arc or the chart.
        if (null == result) {
            return;
        }
        ArcLineAnimView arcLineAnimView = (ArcLineAnimView) rootView.findViewById(R.id.custom_arc_line_view);
        PolygramAnimView polygramView = (PolygramAnimView) rootView.findViewById(R.id.custom_polygram_view);
        // These defaults reach the arc when the result is none of the three known types; nums then
        // stays 0.
        long max = 100, min = 0;
        long nums = 0; List<PolygramBean> data = null;
        // All three types expose displayNums, max, min and a list of
        // EffectAnalysisResult.DetailItem, so the same conversion serves each of them.
        if (result instanceof EffectAnalysisResult) {
            EffectAnalysisResult ear = (EffectAnalysisResult) result;
            nums = ear.displayNums;

            max = ear.max;
            min = ear.min;

            if (!Utils.isEmpty(ear.details)) {
                List<EffectAnalysisResult.DetailItem> items = ear.details;
                data = switchData(items);
            }
        } else if (result instanceof SEMNetResult) {
            SEMNetResult snr = (SEMNetResult) result;
            nums = snr.displayNums;

            max = snr.max;
            min = snr.min;

            if (!Utils.isEmpty(snr.details)) {
                List<EffectAnalysisResult.DetailItem> items = snr.details;
                data = switchData(items);
            }
        } else if (result instanceof SearchEngineResult) {
            SearchEngineResult ser = (SearchEngineResult) result;
            nums = ser.displayNums;

            max = ser.max;
            min = ser.min;

            if (!Utils.isEmpty(ser.details)) {
                List<EffectAnalysisResult.DetailItem> items = ser.details;
                data = switchData(items);
            }
        }

        // The month text in the title comes from mDateItem's time, or from the current time when
        // no month is selected.
        String date = Utils.formatDateYYYYMMCNIsCurrentMonth(getActivity(), (mDateItem == null ? System.currentTimeMillis() : mDateItem.time));
        initContentTitle(date, nums);

        // The arc receives max and min, and its animation restarts on every render.
        arcLineAnimView.setData(max, min);
        arcLineAnimView.startAnim();
        if (!Utils.isEmpty(data)) {
            // The chart receives the points and the day count of the same month used for the
            // title.
            polygramView.setData(data, false,Utils.getMonthDays(mDateItem == null ? System.currentTimeMillis() : mDateItem.time));
            // The rows come from a reversed copy, so they appear in reverse of the details order
            // while the chart keeps the original order.
            ArrayList<PolygramBean> list = new ArrayList<PolygramBean>(data);
            Collections.reverse(list);
            Context context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0, size = list.size(); i < size; i++) {
                PolygramBean item = list.get(i);
                View v = inflater.inflate(R.layout.month_data_item, null);
                TextView monthDay = (TextView) v.findViewById(R.id.month_day);
                TextView monthDayNums = (TextView) v.findViewById(R.id.month_day_nums);
                monthDay.setText(Utils.formatDateMMDD(item.time));
                // Counts are formatted directly; this fragment has no percentage mode.
                monthDayNums.setText(Utils.formatNumberForUs(item.nums));
                Utils.changeBackgroundByPosition(context, v, i);
                monthDataView.addView(v);
            }
        } else {
            // When there are no details, the chart is given null and zero days.
            polygramView.setData(null, false, 0);
        }
    }

    /**
     * Maps each item's time, day-of-month text and displayNums into a PolygramBean; ratio is not
     * set.
     */
    private List<PolygramBean> switchData(List<EffectAnalysisResult.DetailItem> items) {
        List<PolygramBean> data = new ArrayList<PolygramBean>(items.size());
        for (int i = 0, size = items.size(); i < size; i++) {
            EffectAnalysisResult.DetailItem item = items.get(i);
            PolygramBean pb = new PolygramBean();
            pb.time = item.time;
            pb.date = Utils.formatDateDD(pb.time);
            pb.nums = item.displayNums;
            data.add(pb);
        }
        return data;
    }

    /**
     * Shows the count in the display title. The detail line reuses the month_ad_click_detail
     * string.
     */
    private void initContentTitle(String date, long displayNums) {
        mTitleAdDisplayNumsView.setText(getResources().getString(R.string.month_ad_display_nums, date, Utils.formatNumberForUs(displayNums)));
        mTitleAdDisplayDetailView.setText(getResources().getString(R.string.month_ad_click_detail, date));
    }

    @Override
    protected void reset() {
        super.reset();
        // A new EffectAnalysisResult with nothing filled in is rendered, and it takes the
        // EffectAnalysisResult branch of initViewByData.
        EffectAnalysisResult result = new EffectAnalysisResult();
        initViewByData(mRootView, result);
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem item) {
        super.onMonthDateItemSelected(parent, view, item);
        // The item is stored before loadContentData so the request uses the chosen month. The
        // title shows 0 until the result arrives.
        mDateItem = item;
        initContentTitle(item.date, 0);
        loadContentData();
    }
}
