/*
 * Shows how investment and output split between PC and mobile for a month, as four horizontal
 * bars, two ratio texts and a two-line daily trend, with buttons that open the adjustment and
 * adjustment-record screens. The latest result is kept in mData and also written back to the
 * arguments under "flag_data". Because initContentData prefers mData, a recreated view shows the
 * newest data. Selecting a month stores it, shows the adjustment buttons only for the current
 * month, blanks the view, updates the titles and requests that month via ResourceAllocateParams;
 * resolveResult renders the response.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.PolygramDualBean;
import com.quavanor.mobile.fdt.pojos.params.ResourceAllocateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateResult;
import com.quavanor.mobile.fdt.ui.AdjustmentRecordListActivity;
import com.quavanor.mobile.fdt.ui.ResourceAllocateAdjustActivity;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.HistogramHorizontalView;
import com.quavanor.mobile.fdt.widget.PolygramDualAnimView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源配置
 * 
 */
public class ResourceAllocateFragment extends AbstractSlideMenuItemFragment implements View.OnClickListener {

    private TextView mTitleAnalysisView;
    private TextView mTitleTrendView;
    private HistogramHorizontalView mHHPCInvestView;
    private HistogramHorizontalView mHHMobileInvestView;

    private HistogramHorizontalView mHHPCOutputView;
    private HistogramHorizontalView mHHMobileOutputView;

    private ResourceAllocateResult mData;
    private View mRootView;
    private View mBtnContainerView;
    private DateItem mDateItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = (ResourceAllocateResult) initContentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mRootView;
        if (v == null) {
            v = mRootView = inflater.inflate(R.layout.fragment_resource_allocate, null);
        }

        removeParentView(v);
        // initContentData returns the latest response if one has arrived, otherwise the arguments
        // value.
        initViewByData(v, initContentData());
        return v;
    }

    @Override
    protected void loadContentData() {
        super.loadContentData();
        ResourceAllocateParams params = new ResourceAllocateParams();
        params.time = mDateItem == null ? System.currentTimeMillis() : mDateItem.time;
        launchAsyncTask(params);
    }

    @Override
    protected void initViewByData(View v, AbstractCommResult result) {
        TextView titleAnalysis = (TextView) v.findViewById(R.id.content_title_analysis);
        TextView titleTrend = (TextView) v.findViewById(R.id.content_title_trend);

        mBtnContainerView = v.findViewById(R.id.container);
        mTitleAnalysisView = titleAnalysis;
        mTitleTrendView = titleTrend;

        TextView pcInvestOutputView = (TextView) v.findViewById(R.id.pc_inverst_output_ratio);
        TextView mobileInvestOutputView = (TextView) v.findViewById(R.id.mobile_inverst_output_ratio);

        // Reset to "0.00" on each render, so a blank or null result does not keep the previous
        // month's ratios.
        pcInvestOutputView.setText("0.00");
        mobileInvestOutputView.setText("0.00");

        initFloatGallery(v);

        // Click listeners, bars and chart are applied only for a non-null result, so a null
        // argument result leaves them untouched.
        if (result != null) {
            initAction(v, R.id.resource_allocate_adjustment);
            initAction(v, R.id.adjustment_record);

            ResourceAllocateResult rar = (ResourceAllocateResult) result;
            mHHPCInvestView.setValue(rar.pcInvest);
            mHHMobileInvestView.setValue(rar.mobileInvest);

            mHHPCOutputView.setValue(rar.pcOutput);
            mHHMobileOutputView.setValue(rar.mobileOutput);

            // Rates are narrowed to float before being formatted.
            pcInvestOutputView.setText(Utils.formatNumberReserveTwo((float) rar.pcRate));
            mobileInvestOutputView.setText(Utils.formatNumberReserveTwo((float) rar.mobileRate));

            PolygramDualAnimView polygramView = (PolygramDualAnimView) v.findViewById(R.id.custom_polygram_view);
            // 设置投入产出趋势的数据
            if (!Utils.isEmpty(rar.items)) {
                polygramView.setData(switchData(rar.items), Utils.getMonthDays(mDateItem == null ? System
                        .currentTimeMillis() : mDateItem.time));
            } else {
                // An empty item list explicitly clears the chart.
                polygramView.setData(null, 0);
            }
        }
    }

    // 转换数据
    private List<PolygramDualBean> switchData(List<ResourceAllocateResult.DetailItem> items) {
        // Creates one PolygramDualBean per item, in order: pc and mobile become the two line
        // values, and the day label comes from formatDateDD of the item time.
        int size = items.size();
        ArrayList<PolygramDualBean> data = new ArrayList<PolygramDualBean>(size);

        for (int i = 0; i < size; i++) {
            ResourceAllocateResult.DetailItem item = items.get(i);
            PolygramDualBean pb = new PolygramDualBean();
            pb.time = item.time;
            pb.date = Utils.formatDateDD(pb.time);
            pb.ratio = item.pc;
            pb.ratio1 = item.mobile;
            data.add(pb);
        }

        return data;
    }

    private void initAction(View parent, int resid) {
        View v = parent.findViewById(resid);
        // Every registered view shares this fragment's onClick, which dispatches on the view id.
        v.setOnClickListener(this);
    }

    private void initTitle(String month) {
        mTitleAnalysisView.setText(getResources().getString(R.string.resource_allocate_analysis,
                month));
        mTitleTrendView.setText(getResources().getString(R.string.invest_output_trend, month));
    }

    @Override
    protected AbstractCommResult initContentData() {
        // mData wins once it is set; before the first response, the arguments value (possibly
        // null) is used.
        return mData != null ? mData : (AbstractCommResult) getArguments().getSerializable("flag_data");
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);

        if (result instanceof ResourceAllocateResult) {
            // Saved in both places, so either the field or the arguments kept by a recreated
            // fragment yield this result.
            mData = (ResourceAllocateResult) result;
            getArguments().putSerializable("flag_data", result);
            initViewByData(mRootView, result);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Context context = getActivity();
        // Unmatched ids leave intent null, so nothing is started.
        switch (v.getId()) {
        case R.id.resource_allocate_adjustment:
            intent = new Intent(context, ResourceAllocateAdjustActivity.class);
            break;

        case R.id.adjustment_record:
            intent = new Intent(context, AdjustmentRecordListActivity.class);
            break;

        default:
            break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // Re-renders with an empty result instead of clearing each widget separately; the ratio
        // texts go back to "0.00".
        initViewByData(mRootView, new ResourceAllocateResult());
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem item) {
        super.onMonthDateItemSelected(parent, view, item);

        mDateItem = item;
        // 如果当前时间的则显示调整按钮
        if (Utils.isMonthEquals(System.currentTimeMillis(), item.time)) {
            // The adjustment buttons apply only to the month that contains the current time; other
            // months hide them with GONE, which also frees their space.
            mBtnContainerView.setVisibility(View.VISIBLE);
        } else {
            mBtnContainerView.setVisibility(View.GONE);
        }

        // Blanks the view, then sets the titles and sends the request; mDateItem is already set,
        // so the request and the chart use the chosen month.
        initViewByData(mRootView, new ResourceAllocateResult());
        initTitle(item.date);
        loadContentData();
    }
}
