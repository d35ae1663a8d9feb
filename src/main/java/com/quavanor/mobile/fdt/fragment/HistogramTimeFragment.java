/*
 * Shows hourly analysis data in a histogram. The first chart comes from a list passed in the
 * arguments under "key", converted to HistogramViewBeans by setInitDates. Choosing a menu item
 * sends a TimeDateAnalysis request with period 1, 3 or 7, and resolveResult replaces the chart
 * with the reply's chartDates. timePeriod keeps the last chosen period and is passed to
 * HistogramTimeActivity when the chart is tapped.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.pojos.params.TimeDateAnalysis;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HistogramViewBean;
import com.quavanor.mobile.fdt.pojos.result.TimeDateAnalysisResult;
import com.quavanor.mobile.fdt.ui.HistogramTimeActivity;
import com.quavanor.mobile.fdt.widget.CustomAnalysisTitleView;
import com.quavanor.mobile.fdt.widget.HistogramView;
import com.google.protobuf.ProtocolMessageEnum;

import java.util.ArrayList;
import java.util.List;

public class HistogramTimeFragment extends NewBaseFragment implements View.OnClickListener{
	private HistogramView mhistogramView;
	private CustomAnalysisTitleView mcustomView;
	private List<FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart> mdates;
	/**
	 * Starts at 7, the same value as menu position 2.
	 */
	private int timePeriod=7;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked cast of the "key" argument; when it is absent the list is null and initView
		// skips the first chart.
		mdates =(List<FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart>)getArguments().getSerializable("key");
	}

	@Override
	protected void initView() {
		hideTopTitleView();
		mcustomView=(CustomAnalysisTitleView)findViewById(R.id.custom_view);
		mhistogramView=(HistogramView)findViewById(R.id.histogramview);
		mhistogramView.setOnClickListener(this);
		if(mdates!=null&&mdates.size()>0){
			setInitDates(mdates);
		}
		mcustomView.setOnMenuSelectListener(new CustomAnalysisTitleView.OnMenuSelectListener() {
			public void onSelect(ProtocolMessageEnum item,int postion) {
				TimeDateAnalysis params=new TimeDateAnalysis();
				// Position 0 maps to 1, 1 to 3 and 2 to 7; other positions leave timePeriod as it
				// was.
				if(postion==0){
					params.timePeriod=1;
					timePeriod=1;
				}else if(postion==1){
					params.timePeriod=3;
					timePeriod=3;
				}else if(postion==2){
					params.timePeriod=7;	
					timePeriod=7;
				}
				// The progress dialog is shown before the async request is launched.
				showProgressDialog("");
				launchAsyncTask(params);
				
			}
		});
	}
	
	public int getPeriodTime(){
		return timePeriod;
	}
	
	/**
	 * Copies value, hour and averageShowValue from each chart element in order; an empty list
	 * gives the chart an empty bean list.
	 */
	public void setInitDates(List<FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart> dates){
		List<HistogramViewBean>  mlist=new ArrayList<HistogramViewBean>();
		for(FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart mAnalysis:dates){
			HistogramViewBean bean=new HistogramViewBean();
			bean.value=mAnalysis.getValue();
			bean.hour=mAnalysis.getHour();
			bean.averageShowValue=mAnalysis.getAverageShowValue();	
			mlist.add(bean);
		}
		mhistogramView.setDate(mlist);
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		// The cast expects every reply here to be a TimeDateAnalysisResult; when chartDates is
		// empty the previous chart stays.
		TimeDateAnalysisResult mresult=(TimeDateAnalysisResult)result;
		Log.e("==", mresult.mdates.size()+"");
		if(mresult.chartDates.size()>0){
			mhistogramView.setDate(mresult.chartDates);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_histogram_time;
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.histogramview:
			Intent mIntent=new Intent(mContext,HistogramTimeActivity.class);
			// The opened activity reads the period under this extra key.
			mIntent.putExtra("com.quavanor.mobile.fdt.time", timePeriod);
			startActivity(mIntent);
			break;
		}
	}
}
