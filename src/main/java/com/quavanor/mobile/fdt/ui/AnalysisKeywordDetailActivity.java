/*
 * Shows a keyword-coverage table for one advertising type, ranked by impressions. onCreate reads
 * the header labels, the keyword type and the period length from the intent. The date range comes
 * from LocalShared. loadData then sends one KEYWORD coverage request. On code "00000",
 * resolveResult rebuilds the table as a header row plus one five-column row per keyword. On code
 * "1022" it empties the table, and the progress dialog is closed for every result.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormKeyAdapter;
import com.quavanor.mobile.fdt.pojos.params.AnalysisCoverageParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;
import com.quavanor.mobile.fdt.util.LocalShared;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 关键词覆盖-详情
 */
public class AnalysisKeywordDetailActivity extends BaseActivity {
    private ListView mListView;
    private TextView titleText;
    private TextView periodText;
    private FormKeyAdapter mAdapter;
    /**
     * Table rows, each a list of cell strings; row 0 is the header once data has loaded.
     */
    private ArrayList<ArrayList<String>> mKeywordData = new ArrayList<ArrayList<String>>();
    private String[] mTopArray;
    private long startTime,endTime;
    private LocalShared shared;
    /**
     * Sort order sent with every request; nothing here changes it from IMPRESSION.
     */
    private FangDianTongProtoc.FangDianTongPb.AdMetricsType mSortType = FangDianTongProtoc.FangDianTongPb.AdMetricsType.IMPRESSION;
    private FangDianTongProtoc.FangDianTongPb.AdvertisingType mType;

    private SimpleDateFormat mDateFormat;
    private final String PeriodFormatString = "yyyy/MM/dd";
    /**
     * Number of days back used when no stored range exists, taken from the
     * "com.quavanor.mobile.fdt.time" extra and 0 when absent.
     */
    private int timePeriod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_analysis_keyword);
        setTopTitle(R.string.analysis_title_six);
        shared = new LocalShared(this);
        mTopArray = getResources().getStringArray(R.array.keyword_top_row);
        mDateFormat = new SimpleDateFormat(PeriodFormatString);
        timePeriod = getIntent().getIntExtra("com.quavanor.mobile.fdt.time",0);

        initView();
        loadData();
    }

    private void initView(){
        // Both bounds being 0 means no stored range; the period text then falls back to the
        // relative window.
        startTime = shared.getStartTime();
        endTime = shared.getEndTime();

        mListView = (ListView)findViewById(R.id.keyword_lv);
        mAdapter = new FormKeyAdapter(this,mKeywordData);
        mAdapter.setCanClick(true);
        mListView.setAdapter(mAdapter);

        periodText = (TextView)findViewById(R.id.time_period_tv);
        periodText.setText(getPeriodString(startTime == 0 && endTime == 0));
        titleText = (TextView)findViewById(R.id.left_title_tv);
        // The type extra defaults to 1 (pinpai). A value outside 1 to 4 leaves mType null and the
        // title text unset.
        int type = getIntent().getIntExtra("com.quavanor.mobile.fdt.keyword.type",1);
        if (type == 1) {
            mType = FangDianTongProtoc.FangDianTongPb.AdvertisingType.pinpai;
            titleText.setText(R.string.brand_array_one);
        } else if (type == 2) {
            mType = FangDianTongProtoc.FangDianTongPb.AdvertisingType.jingpin;
            titleText.setText(R.string.brand_array_two);
        } else if (type == 3) {
            mType = FangDianTongProtoc.FangDianTongPb.AdvertisingType.quyu;
            titleText.setText(R.string.brand_array_three);
        } else if (type == 4) {
            mType = FangDianTongProtoc.FangDianTongPb.AdvertisingType.xingqu;
            titleText.setText(R.string.brand_array_four);
        }

        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_return);
        ll.setOnTouchListener(this);
    }

    private void loadData(){
        AnalysisCoverageParams params = new AnalysisCoverageParams();
        params.mCoverageType = FangDianTongProtoc.FangDianTongPb.CoverageType.KEYWORD;
        params.mKeywordType = mType;
        params.startTime = startTime;
        params.endTime = endTime;
        params.timePeriod = timePeriod;
        params.mSortType = mSortType;
        showProgressDialog("");
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        if ("00000".equals(result.code)) {
            // Clears the list in place before the header and data rows are added again, so
            // repeated results do not stack up.
            mKeywordData.removeAll(mKeywordData);
            ArrayList<String> topRow = new ArrayList<String>();
            for(String item:mTopArray){
                topRow.add(item);
            }
            mKeywordData.add(topRow);
            compKeywordData(((AnalysisCoverageResult) result).mCoverageInfoList);
            mAdapter.notifyDataSetChanged();
        }else if("1022".equals(result.code)){
            mKeywordData.removeAll(mKeywordData);
            mAdapter.notifyDataSetChanged();
        }
        // Runs after either branch, so the dialog closes whatever the code.
        dismissProgressDialog();
    }

    private void compKeywordData(List<FangDianTongProtoc.FangDianTongPb.CoverageInfo> infoList){
        for(int i=0;i<infoList.size();i++){
            FangDianTongProtoc.FangDianTongPb.CoverageInfo itemInfo = infoList.get(i);
            ArrayList<String> keywordRow = new ArrayList<String>();
            // Rank is 1-based, followed by label, show, click and percentage, matching the five
            // header cells.
            keywordRow.add(String.valueOf(i+1));
            keywordRow.add(itemInfo.getLabel());
            keywordRow.add(itemInfo.getShow());
            keywordRow.add(itemInfo.getClick());
            keywordRow.add(itemInfo.getPercentage());
            mKeywordData.add(keywordRow);
        }
    }

    /**
     * With isPeriod true, the range runs from timePeriod days before today to yesterday. For
     * example, timePeriod 7 gives today minus 7 to today minus 1, formatted yyyy/MM/dd and joined
     * by "~". Otherwise the stored startTime and endTime are formatted.
     */
    private String getPeriodString(boolean isPeriod){
        String periodString;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        Calendar mStartCalendar = Calendar.getInstance();
        mStartCalendar.add(Calendar.DAY_OF_MONTH, -timePeriod);
        if (isPeriod) {
            periodString = getString(R.string.period)+mDateFormat.format(mStartCalendar.getTime())+"~"+mDateFormat.format(mCalendar.getTime());
        } else {
            periodString = getString(R.string.period)+mDateFormat.format(new Date(startTime))+"~"+mDateFormat.format(new Date(endTime));
        }
        return periodString;
    }
}
