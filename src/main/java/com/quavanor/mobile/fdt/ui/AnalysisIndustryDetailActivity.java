/*
 * Lists the industries taking part in placements in a grid, under a count line. onCreate builds
 * the grid and its adapter over industryData and then launches one industry-coverage request. On
 * code "00000", resolveResult appends every returned label, refreshes the adapter and shows the
 * formatted total.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.IndustryShowAdapter;
import com.quavanor.mobile.fdt.pojos.params.AnalysisCoverageParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;

import java.util.ArrayList;

/**
 * Description: 参与投放行业
 */
public class AnalysisIndustryDetailActivity  extends BaseActivity {
    private GridView mIndustryView;
    private TextView mIndustryNumText;
    /**
     * Backing list given to the adapter; it starts empty, so the grid is blank until the result
     * arrives.
     */
    private ArrayList<String> industryData = new ArrayList<String>();
    private IndustryShowAdapter mIndustryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_analysis_industry);
        initView();

        AnalysisCoverageParams params=new AnalysisCoverageParams() ;
        params.mCoverageType = FangDianTongProtoc.FangDianTongPb.CoverageType.INDUSTRY;
        // showNums is sent as 0, with no date range set.
        params.showNums = 0;
        showProgressDialog("");
        launchAsyncTask(params);
    }

    private void initView(){
        setTopTitle(R.string.analysis_title_two);
        mIndustryView = (GridView)findViewById(R.id.industry_gv);
        mIndustryAdapter = new IndustryShowAdapter(mContext,industryData);
        mIndustryView.setAdapter(mIndustryAdapter);
        mIndustryNumText = (TextView)findViewById(R.id.industry_num_tv);

        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_return);
        ll.setOnTouchListener(this);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        // The base handling runs first, on every result, before the code is checked.
        super.resolveResult(result);

        if("00000".equals(result.code)){
            // Labels are appended in the order returned; the list is not cleared first.
            for(FangDianTongProtoc.FangDianTongPb.CoverageInfo item:((AnalysisCoverageResult) result).mCoverageInfoList){
                industryData.add(item.getLabel());
            }
            mIndustryAdapter.notifyDataSetChanged();
            mIndustryNumText.setVisibility(View.VISIBLE);
            // The count shown is the list size after appending, so it matches the rows in the
            // grid.
            mIndustryNumText.setText(String.format(getString(R.string.industry_num), industryData.size()));
        }
    }
}
