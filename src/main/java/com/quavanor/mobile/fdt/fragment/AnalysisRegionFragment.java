/*
 * Shows a region breakdown as a table and a pie chart, both built from one list of string rows.
 * Menu choices in the title view change either the time period or the metric type, and each real
 * change calls loadData to request region coverage data. When a result with code "00000" arrives,
 * resolveResult rebuilds the row list as a header row followed by one row per coverage entry. It
 * then refreshes both the adapter and the chart, and tapping any row opens the detail screen with
 * the current period.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdMetricsType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageType;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter;
import com.quavanor.mobile.fdt.pojos.params.AnalysisCoverageParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;
import com.quavanor.mobile.fdt.ui.AnalysisRegionDetailActivity;
import com.quavanor.mobile.fdt.widget.CustomAnalysisTitleView;
import com.quavanor.mobile.fdt.widget.PieChartView;
import com.google.protobuf.ProtocolMessageEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 地域数据统计表
 */
public class AnalysisRegionFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {
    private CustomAnalysisTitleView mTitleView;
    private ListView mRegionView;
    /**
     * Header cells read in initView; resolveResult copies them into the first row, so initView
     * must run before any result is handled.
     */
    private String[] mTopArray;

    /**
     * Row list passed to both the adapter and the pie chart; it is cleared and refilled in place
     * rather than reassigned.
     */
    private ArrayList<ArrayList<String>> mRegionData = new ArrayList<ArrayList<String>>();
    private FormDataAdapter mRegionAdapter;

    private PieChartView pieChartView;
    /**
     * Current query settings; the listener compares each new choice with these so that picking the
     * same option again does not reload.
     */
    private AdMetricsType mType = AdMetricsType.CONVERSION_PHONE;
    private int timePeriod = 7;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_analysis_region;
    }

    @Override
    protected void initView() {
        hideTopTitleView();
        mTopArray = mContext.getResources().getStringArray(R.array.terrain_top_row);

        mRegionView = (ListView) findViewById(R.id.region_lv);
        mRegionAdapter = new FormDataAdapter(mContext, mRegionData);
        mRegionAdapter.setFormType(FormDataAdapter.FormType.FORM_TYPE_TERRAIN);
        mRegionView.setAdapter(mRegionAdapter);
        mRegionView.setOnItemClickListener(this);
        mRegionView.setFocusable(false);

        mTitleView = (CustomAnalysisTitleView) findViewById(R.id.analysis_num_time);
        mTitleView.setOnMenuSelectListener(menuSelectListener);

        pieChartView = (PieChartView) findViewById(R.id.piecharView);

    }

    private CustomAnalysisTitleView.OnMenuSelectListener menuSelectListener = new CustomAnalysisTitleView.OnMenuSelectListener() {
        @Override
        public void onSelect(ProtocolMessageEnum menum, int postion) {
            // A null enum means the time menu fired. Positions 0, 1 and 2 map to 1, 3 and 7, and
            // any other position falls back to 1; for example, position 1 while timePeriod is 7
            // sets it to 3 and reloads.
            if (menum == null) {
                int selectTime = 1;
                switch (postion) {
                    case 0:
                        selectTime = 1;
                        break;
                    case 1:
                        selectTime = 3;
                        break;
                    case 2:
                        selectTime = 7;
                        break;
                }
                if (timePeriod == selectTime) return;
                timePeriod = selectTime;
            } else {
                if (mType == menum) return;
                // Non-null values must be AdMetricsType, or this cast throws.
                mType = (AdMetricsType) menum;
            }
            loadData();
        }
    };

    private void loadData() {
        AnalysisCoverageParams params = new AnalysisCoverageParams();
        params.mCoverageType = CoverageType.REGION;
        params.mRegionType = mType;
        params.timePeriod = timePeriod;
        params.showNums = 3;
        showProgressDialog("");
        launchAsyncTask(params);
    }

    public void setData(ArrayList<ArrayList<String>> data) {
        // Removing the list from itself empties it, so the given rows fully replace the old ones
        // in both the table and the chart.
        mRegionData.removeAll(mRegionData);
        mRegionData.addAll(data);
        mRegionAdapter.notifyDataSetChanged();
        pieChartView.setDate(mRegionData);
    }
    public int getPeriodTime() {
        return timePeriod;
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if ("00000".equals(result.code)) {
            mRegionData.removeAll(mRegionData);
            ArrayList<String> topRow = new ArrayList<String>();
            for (String item : mTopArray) {
                topRow.add(item);
            }
            // The header sits at row 0, so the adapter and the chart both receive it ahead of the
            // data rows.
            mRegionData.add(topRow);
            compRowData(((AnalysisCoverageResult) result).mCoverageInfoList);

            mRegionAdapter.notifyDataSetChanged();
            pieChartView.setDate(mRegionData);
        }
    }

    /**
     * Appends one row per entry in list order: a 1-based running number, the label, the customer
     * count as text and the percentage string. With two entries, rows numbered 1 and 2 follow the
     * header, and an empty list leaves only the header.
     */
    private void compRowData(List<CoverageInfo> infoList) {
        int regionId = 1;
        ArrayList<String> itemRow;
        for (CoverageInfo itemInfo : infoList) {

            itemRow = new ArrayList<String>();
            itemRow.add(String.valueOf(regionId));

            itemRow.add(itemInfo.getLabel());
            itemRow.add(String.valueOf(itemInfo.getCustomer()));
            itemRow.add(itemInfo.getPercentage());
            mRegionData.add(itemRow);

            regionId++;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is ignored; only the current period is passed to the detail screen.
        Intent mIntent = new Intent(mContext, AnalysisRegionDetailActivity.class);
        mIntent.putExtra("com.quavanor.mobile.fdt.time", timePeriod);
        startActivity(mIntent);
    }

}
