/*
 * Renders one month of ad click data as a title with the month total, a line chart and a list of
 * per-day rows. onCreateView inflates the layout once, keeps it in mRootView, and rebuilds its
 * content from the result saved in the arguments Bundle under "flag_data". registerContentData
 * writes a new result to that same key and re-renders, so a later onCreateView shows the latest
 * data. Subclasses supply the chart points through initContentView, choose percentage or count
 * rows through isFloat, and may override the title overloads. Selecting a month resets the title
 * and calls loadContentData.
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
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DisplayClickResult;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点击量数据
 */
public class ClickFragment extends AbstractTabItemFragment {

    /**
     * The title views are looked up again on every initViewByData call. They are protected so that
     * ClickRatioFragment's title override can write to them.
     */
    protected TextView mTitleAdClickNumsView;

    protected TextView mTitleAdClickDetailView;

    /**
     * The root view is inflated on the first onCreateView and reused afterwards.
     * registerContentData and reset render into it, so onCreateView must have run before they are
     * called.
     */
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when mRootView is null keeps the same view tree when the view is
        // recreated; removeParentView is called on it before it is returned again.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_click_nums, null);
        }
        removeParentView(mRootView);
        AbstractCommResult result = initContentData();
        initViewByData(mRootView, result);
        return mRootView;
    }

    @Override
    protected AbstractCommResult initContentData() {
        // Bundle.getSerializable returns null while nothing is stored under "flag_data", and
        // initViewByData renders that null as an empty month.
        return (AbstractCommResult) getArguments().getSerializable("flag_data");
    }

    /**
     * 注册内容数据
     */
    protected void registerContentData(AbstractCommResult result) {
        // Saving into the arguments lets onCreateView render this result again when the view is
        // recreated. This requires the fragment to have been given an arguments Bundle.
        getArguments().putSerializable("flag_data", result);
        initViewByData(mRootView, result);
    }

    @Override
    protected void initViewByData(View rootView, AbstractCommResult result) {
        mTitleAdClickNumsView = (TextView) rootView.findViewById(R.id.content_title_ad_click_nums);
        mTitleAdClickDetailView = (TextView) rootView.findViewById(R.id.content_title_ad_click_detail);
        String date = getResources().getString(R.string.current_month);
        // This is a placeholder title with the current month and zero. initContentView runs after
        // it and can overwrite it with real values, which is why the title views are found first.
        initContentTitle(date, 0);

        PolygramAnimView polygramView = (PolygramAnimView) rootView.findViewById(R.id.custom_polygram_view);
        LinearLayout monthDataView = (LinearLayout) rootView.findViewById(R.id.container);
        Utils.setLayoutAnim(monthDataView);
        // Old rows are removed so that each render starts from an empty list.
        monthDataView.removeAllViews();
        initFloatGallery(rootView);
        List<PolygramBean> data = initContentView(polygramView, result);
        if (!Utils.isEmpty(data)) {
            // The rows are built from a reversed copy, so they appear in reverse of the order
            // initContentView returned while the list the chart received is left as it was.
            ArrayList<PolygramBean> list = new ArrayList<PolygramBean>(data);
            Collections.reverse(list);
            Context context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            boolean isFloat = isFloat();
            for (int i = 0, size = list.size(); i < size; i++) {
                PolygramBean item = list.get(i);
                View v = inflater.inflate(R.layout.month_data_item, null);
                TextView monthDay = (TextView) v.findViewById(R.id.month_day);
                TextView monthDayNums = (TextView) v.findViewById(R.id.month_day_nums);
                monthDay.setText(Utils.formatDateMMDD(item.time));
                // With isFloat true the ratio is multiplied by 100 and a % is appended; for
                // example, ratio 0.05 is formatted as 5.0 followed by %. Otherwise the raw nums
                // count is formatted.
                monthDayNums.setText(isFloat ? (new StringBuilder().append(Utils.formatNumberForUs(100 * item.ratio)).append("%").toString()) : Utils.formatNumberForUs(item.nums));
                Utils.changeBackgroundByPosition(context, v, i);
                monthDataView.addView(v);
            }
        } else {
            // Null or empty data clears the chart, and that includes the null returned by the base
            // initContentView.
            polygramView.setData(null, false, 0);
        }
    }

    /**
     * 是否是小数类型
     */
    protected boolean isFloat() {
        // This is a hook: false shows counts in the rows, and the ratio subclasses return true.
        return false;
    }

    /**
     * This hook lets subclasses fill the chart from the result and return its points. The base
     * version returns null, so only an empty chart is shown.
     */
    protected List<PolygramBean> initContentView(PolygramAnimView polygramView, AbstractCommResult result) {
        return null;
    }

    /**
     * This is the count overload. An int argument such as 0 resolves here rather than to the
     * double overload.
     */
    protected void initContentTitle(String date, long clickNums) {
        mTitleAdClickNumsView.setText(getResources().getString(R.string.month_ad_click_nums, date, Utils.formatNumberForUs(clickNums)));
        mTitleAdClickDetailView.setText(getResources().getString(R.string.month_ad_click_detail, date));
    }

    protected void initContentTitle(String date, double nums) {
        mTitleAdClickNumsView.setText(getResources().getString(R.string.month_ad_click_nums, date, Utils.formatNumberForUs(nums)));
        mTitleAdClickDetailView.setText(getResources().getString(R.string.month_ad_click_detail, date));
    }

    @Override
    protected void reset() {
        super.reset();
        // An empty DisplayClickResult with a zero-capacity details list renders the fragment as
        // having no data.
        DisplayClickResult result = new DisplayClickResult();
        result.details = new ArrayList<DisplayClickResult.DetailItem>(0);
        initViewByData(mRootView, result);
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem item) {
        super.onMonthDateItemSelected(parent, view, item);
        // The literal 0 is an int, so the long overload is chosen. The title shows the selected
        // month with zero until loadContentData delivers a result.
        initContentTitle(item.date, 0);
        loadContentData();
    }
}
