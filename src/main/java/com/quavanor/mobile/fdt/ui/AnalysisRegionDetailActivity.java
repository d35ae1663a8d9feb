/*
 * Shows a per-region coverage analysis as a ranked table, a histogram and a pie chart. On creation
 * it reads a saved custom date range from LocalShared and a day count from the launching intent,
 * then requests REGION coverage through the base class's async task. resolveResult receives the
 * reply and hands its coverage list to compRegionData, which builds the table rows and chart data.
 * The filter button opens FiltrateActivity, and onActivityResult either switches to a preset day
 * count or rereads the saved range, updates the period label and reloads. A startTime or endTime
 * of 0 means no custom range is in use.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdMetricsType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageType;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter.FormType;
import com.quavanor.mobile.fdt.pojos.params.AnalysisCoverageParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;
import com.quavanor.mobile.fdt.pojos.result.HistogramViewBean;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.MenuParams;
import com.quavanor.mobile.fdt.widget.HistogramView;
import com.quavanor.mobile.fdt.widget.PieChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnalysisRegionDetailActivity extends BaseActivity {

    private FormDataAdapter mAdapter;

    private ListView mListView;

    private LocalShared shared;

    private long startTime;

    private long     endTime;
    /**
     * Header cells, loaded once in onCreate and copied as the first row of mRegionData on every
     * successful load.
     */
    private String[] mTopArray;

    private SimpleDateFormat mDateFormat;

    private HistogramView mHistogramView;

    /**
     * Number of days back from today for the preset range; it is 7 when the intent carries no such
     * extra.
     */
    private int timePeriod;

    private PieChartView pieChartView;

    private TextView periodText, titleText;

    /**
     * Table rows: a header, then one row per coverage entry holding rank, label, customer and
     * percentage. mAdapter holds this same list object, so it is emptied and refilled in place
     * rather than replaced.
     */
    private ArrayList<ArrayList<String>> mRegionData = new ArrayList<ArrayList<String>>();

    /**
     * Pie chart source: a header plus only the entries whose coverage type is REGION, numbered on
     * their own.
     */
    private ArrayList<ArrayList<String>> terrainFormData = new ArrayList<ArrayList<String>>();

    /**
     * Sent as the region metric with every request; nothing here changes it.
     */
    private AdMetricsType                mType       = AdMetricsType.CONVERSION_PHONE;

    private final String                 PeriodFormatString = "yyyy/MM/dd";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_analysis_region);
        setTopTitle(R.string.analysis_title_three);
        setRightButtonBackground(R.drawable.icon_shaixuan);
        mTopArray = getResources().getStringArray(R.array.terrain_top_row);
        mDateFormat = new SimpleDateFormat(PeriodFormatString);
        timePeriod = getIntent().getIntExtra("com.quavanor.mobile.fdt.time", 7);
        // initView must run before loadData, because loadData sends the startTime and endTime that
        // initView reads.
        initView();
        loadData();
    }

    private void initView() {
        shared = new LocalShared(AnalysisRegionDetailActivity.this);
        // These must be read before getPeriodString below, which formats these two values when both are set.
        startTime = shared.getStartTime();
        endTime = shared.getEndTime();
        mListView = (ListView) findViewById(R.id.region_lv);
        mAdapter = new FormDataAdapter(this, mRegionData);
        mAdapter.setFormType(FormType.FORM_TYPE_TERRAIN);
        mListView.setAdapter(mAdapter);
        periodText = (TextView) findViewById(R.id.time_period_tv);
        // The preset range is shown when either bound is 0; otherwise the saved start and end are
        // formatted.
        periodText.setText(getPeriodString(startTime == 0 || endTime == 0));
        titleText = (TextView) findViewById(R.id.left_title_tv);
        titleText.setText(R.string.analysis_title_four);
        mHistogramView = (HistogramView) findViewById(R.id.region_hv);
        pieChartView = (PieChartView) findViewById(R.id.my_piecharView);
        mHistogramView.setIsTime(false);
    }

    private void loadData() {
        AnalysisCoverageParams params = new AnalysisCoverageParams();
        params.mCoverageType = CoverageType.REGION;
        params.mRegionType = mType;
        params.startTime = startTime;
        params.endTime = endTime;
        params.timePeriod = timePeriod;
        showProgressDialog("");
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Only "00000" rebuilds the data and "1022" empties the table and hides the histogram. Any
        // other code leaves the previous table and charts on screen.
        if ("00000".equals(result.code)) {
            // removeAll on the list itself empties it but keeps the instance that mAdapter
            // displays.
            mRegionData.removeAll(mRegionData);
            ArrayList<String> topRow = new ArrayList<String>();
            for (String item : mTopArray) {
                topRow.add(item);
            }
            mRegionData.add(topRow);
            compRegionData(((AnalysisCoverageResult)result).mCoverageInfoList);
            mAdapter.notifyDataSetChanged();
        } else if ("1022".equals(result.code)) {
            mHistogramView.setVisibility(View.GONE);
            mRegionData.removeAll(mRegionData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes two passes over infoList. The first puts every entry, whatever its type, into the
     * table and the histogram, ranking them by their 1-based position (three entries give ranks 1,
     * 2, 3). The second pass builds the REGION-only pie source.
     */
    private void compRegionData(List<CoverageInfo> infoList) {
        HistogramViewBean bean;
        List<HistogramViewBean> mData = new ArrayList<HistogramViewBean>();
        for (int i = 0; i < infoList.size(); i++) {
            CoverageInfo itemInfo = infoList.get(i);
            ArrayList<String> itemRow = new ArrayList<String>();
            itemRow.add(String.valueOf(i + 1));
            itemRow.add(itemInfo.getLabel());
            itemRow.add(itemInfo.getCustomer());
            itemRow.add(itemInfo.getPercentage());
            mRegionData.add(itemRow);
            bean = new HistogramViewBean();
            // The customer string is parsed as a number; a non-numeric value throws
            // NumberFormatException before the histogram is updated.
            bean.value = Long.valueOf(itemInfo.getCustomer());
            bean.hour = itemInfo.getLabel();
            mData.add(bean);
        }
        // Made visible again because a "1022" reply hides it.
        mHistogramView.setVisibility(View.VISIBLE);
        mHistogramView.setDate(mData);
        // 构建地形数据源
        terrainFormData.removeAll(terrainFormData);
        // The header goes in first, so REGION rows start at index 1 and regionRowId counts from 1.
        addTopRow(false);
        int regionRowId = 1;
        for (CoverageInfo itemInfo : infoList) {
            switch (itemInfo.getCoverageType()) {
                case REGION:
                    ArrayList<String> itemRow = new ArrayList<String>();
                    itemRow.add(String.valueOf(regionRowId));
                    itemRow.add(itemInfo.getLabel());
                    itemRow.add(String.valueOf(itemInfo.getCustomer()));
                    itemRow.add(itemInfo.getPercentage());
                    terrainFormData.add(itemRow);
                    regionRowId++;
                    break;
                default:
                    break;
            }
        }
        // The pie colours at most three rows, so it gets the header and the first three (as TransformActivity).
        pieChartView.setDate(new ArrayList<ArrayList<String>>(terrainFormData.subList(0, Math.min(4, terrainFormData.size()))));
    }

    /**
     * Only a false flag adds the header, read from the same array as mTopArray; true leaves the
     * list unchanged.
     */
    private void addTopRow(boolean flag) {
        if (!flag) {
            ArrayList<String> terrainTop = new ArrayList<String>();
            for (String topItem : getResources().getStringArray(
                R.array.terrain_top_row)) {
                terrainTop.add(topItem);
            }
            terrainFormData.add(terrainTop);
            return;
        }
    }

    /**
     * When isPeriod is true, the range runs from timePeriod days before today to yesterday: with
     * timePeriod 7 on the 10th it gives the 3rd~9th. Otherwise startTime and endTime are formatted
     * as millisecond timestamps. Both forms are prefixed with R.string.period.
     */
    private String getPeriodString(boolean isPeriod) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        Calendar mStartCalendar = Calendar.getInstance();
        mStartCalendar.add(Calendar.DAY_OF_MONTH, -timePeriod);
        String data;
        if (isPeriod) {
            data = getString(R.string.period)
                   + mDateFormat.format(mStartCalendar.getTime()) + "~"
                   + mDateFormat.format(mCalendar.getTime());
        } else {
            data = getString(R.string.period)
                   + mDateFormat.format(new Date(startTime)) + "~"
                   + mDateFormat.format(new Date(endTime));
        }
        return data;
    }

    @Override
    protected void onRightButtonPressed(View v) {
        super.onRightButtonPressed(v);
        Intent mIntent = new Intent(AnalysisRegionDetailActivity.this,
            FiltrateActivity.class);
        // The filter screen receives the "other" label when a custom range is in use, or else the
        // preset label for timePeriod, along with the current period text.
        if (startTime != 0 && endTime != 0) {
            mIntent.putExtra("show_Time", getString(R.string.other));
        } else {
            mIntent.putExtra("show_Time",
                MenuParams.getStrBydays(timePeriod, this));
        }
        mIntent.putExtra("time_period", periodText.getText());
        // onActivityResult switches only on the result code and ignores this request code.
        startActivityForResult(mIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Only result code 100 with non-null data changes the range.
            case 100:
                if (data != null) {
                    String period = data.getStringExtra("show_Time");
                    // A non-empty show_Time picks a preset. getPeriodString(true) does not read
                    // the bounds, and zeroing them afterwards makes both the next request and the
                    // filter button treat the range as a preset.
                    if (!TextUtils.isEmpty(period)) {
                        timePeriod = MenuParams.getSelectDays(period, this);
                        periodText.setText(getPeriodString(true));
                        startTime = 0;
                        endTime = 0;
                    } else {
                        // FiltrateActivity keeps the chosen period in LocalShared.
                        startTime = shared.getStartTime();
                        endTime = shared.getEndTime();
                        // With no period chosen, this returns without updating the title or
                        // reloading.
                        if (startTime == 0)
                            return;
                        periodText.setText(getPeriodString(false));
                    }
                    // FiltrateActivity returns no statistic; the title changes only with one.
                    if (data.hasExtra("show_statistics"))
                        titleText.setText(data
                            .getStringExtra("show_statistics"));
                    // The request carries whichever of timePeriod or the saved bounds was just
                    // set.
                    loadData();
                }
                break;

            default:
                break;
        }
    }

}
