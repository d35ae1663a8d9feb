/*
 * Shows region coverage analysis for a saved time range as a table and a pie chart. onCreate sets
 * the layout and date format, initView reads the start and end times from LocalShared and binds
 * one adapter to each row list, and loadData sends an AnalysisCoverageParams request through
 * launchAsyncTask. When resolveResult gets code "00000", it rebuilds mRegionData as a header row
 * followed by one numbered row per CoverageInfo. compRowData then copies the first four rows,
 * header included, into mRegionData2, which feeds the second list and the pie chart.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter;
import com.quavanor.mobile.fdt.adapter.FormTimeAdapter;
import com.quavanor.mobile.fdt.adapter.FormViewAdapter;
import com.quavanor.mobile.fdt.pojos.params.AnalysisCoverageParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.widget.PieChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TransformActivity extends BaseActivity {
	
	private ListView mRegionView;
	private ListView piechar_lv;
	private FormTimeAdapter mRegionAdapter;
	private FormViewAdapter mRegionAdapter2;
	
	/**
	 * Each inner list is one table row. Both lists are changed in place and then
	 * notifyDataSetChanged is called, instead of new lists being assigned.
	 */
	private ArrayList<ArrayList<String>> mRegionData = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<String>> mRegionData2 = new ArrayList<ArrayList<String>>();
	
	private PieChartView pieChartView;
	/**
	 * Sent as mRegionType in the request built by loadData.
	 */
	private FangDianTongProtoc.FangDianTongPb.AdMetricsType mType = FangDianTongProtoc.FangDianTongPb.AdMetricsType.CONVERSION_PHONE;//默认查询电话号码
	
	/**
	 * Milliseconds since the epoch, as getPeriodString formats them through new Date and loadData
	 * sends them in the request.
	 */
	private long startTime;//按时间查询
	private long endTime;
	
	private String[] mTopArray;
	
	/**
	 * Stays 0 in this class; it is used as the number of days back in getPeriodString and is sent
	 * in the request.
	 */
	private int timePeriod = 0;//时间段
	
	private SimpleDateFormat mDateFormat;
	private final String PeriodFormatString = "yyyy/MM/dd";
	private TextView periodText,time_period_tv;//　起始时间
	private LocalShared shared;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transform);
		
		// Must be created before initView, because initView calls getPeriodString, which formats
		// with it.
		mDateFormat = new SimpleDateFormat(PeriodFormatString);

		setTopTitle(R.string.analysis_title_three);
		initView();
		loadData();
	}

	
	private void initView(){
		shared = new LocalShared(this);
		
		// Read before getPeriodString(false) and loadData, since both use these values.
		startTime = shared.getStartTime();
		endTime = shared.getEndTime();
		
		mTopArray = mContext.getResources().getStringArray(R.array.terrain_top_row);
		
		periodText = (TextView) findViewById(R.id.time_period_tv);
		time_period_tv = (TextView) findViewById(R.id.left_title_tv);
		time_period_tv.setText(R.string.analysis_title_four);
		
		// false selects the stored start and end times, not the range counted back from today.
		periodText.setText(getPeriodString(false));
		
		mRegionView = (ListView) findViewById(R.id.region_lv);
		piechar_lv = (ListView) findViewById(R.id.piechar_lv);
		mRegionAdapter = new FormTimeAdapter(mContext, mRegionData);
		mRegionAdapter.setFormType(FormDataAdapter.FormType.FORM_TYPE_TERRAIN);
		mRegionView.setAdapter(mRegionAdapter);
		
		mRegionAdapter2 = new FormViewAdapter(mContext, mRegionData2);
		piechar_lv.setAdapter(mRegionAdapter2);
		mRegionView.setFocusable(false);
		
		
		pieChartView=(PieChartView) findViewById(R.id.piecharView);
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_return);
		ll.setOnTouchListener(this);
	}
	
	private void loadData(){
		AnalysisCoverageParams params = new AnalysisCoverageParams();
		params.mCoverageType=FangDianTongProtoc.FangDianTongPb.CoverageType.REGION;
		params.mRegionType=mType;
		params.startTime=startTime;
		params.endTime=endTime;
		params.timePeriod=timePeriod;
		showProgressDialog("");
		launchAsyncTask(params);
	}
	
	/**
	 * isPeriod true gives the range from timePeriod days ago to yesterday, for example seven days
	 * ago through yesterday when timePeriod is 7; false formats the stored startTime and endTime
	 * instead.
	 */
	private String getPeriodString(boolean isPeriod){
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
		
		Calendar mStartCalendar = Calendar.getInstance();
		
		mStartCalendar.add(Calendar.DAY_OF_MONTH, -timePeriod);
		
		String data ;
		if(isPeriod){
			data = getString(R.string.period) + mDateFormat.format(mStartCalendar.getTime()) + "~" + mDateFormat.format(mCalendar.getTime());
		}else{
			data = getString(R.string.period) + mDateFormat.format(new Date(startTime)) + "~" + mDateFormat.format(new Date(endTime));
		}
		return data;
	}
	
	public void setData(ArrayList<ArrayList<String>> data){
		// removeAll with the list itself as argument empties it, the same as clear.
		mRegionData.removeAll(mRegionData);
		mRegionData.addAll(data);
		mRegionAdapter.notifyDataSetChanged();
		pieChartView.setDate(mRegionData);
		
	}
	
	public int getPeriodTime(){
		return timePeriod;
	}
	
	@Override
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		// Only "00000" counts as success; any other code leaves both tables as they were.
		if ("00000".equals(result.code)) {
			AnalysisCoverageResult hResult = (AnalysisCoverageResult) result;
			
			mRegionData.removeAll(mRegionData);
			
			ArrayList<String> topRow = new ArrayList<String>();
			// The header row comes from the terrain_top_row array, so it always sits at index 0.
			for (String item : mTopArray) {
				topRow.add(item);
			}
			
			mRegionData.add(topRow);
			 
			compRowData(hResult.mCoverageInfoList);
			
			mRegionAdapter.notifyDataSetChanged();
			mRegionAdapter2.notifyDataSetChanged();
		}
	}
	
	private void compRowData(List<FangDianTongProtoc.FangDianTongPb.CoverageInfo> infoList){
		// Numbering starts at 1 because index 0 holds the header; three CoverageInfo entries
		// become rows "1", "2" and "3" at indices 1 to 3.
		int regionId = 1;
		for(FangDianTongProtoc.FangDianTongPb.CoverageInfo itemInfo : infoList) {
			ArrayList<String> itemRow = new ArrayList<String>();
			itemRow.add(String.valueOf(regionId));
			itemRow.add(itemInfo.getLabel());
			itemRow.add(String.valueOf(itemInfo.getCustomer()));
			// The percentage arrives as a string, while the customer count is converted with
			// String.valueOf.
			itemRow.add(itemInfo.getPercentage());
			
			mRegionData.add(itemRow);
			regionId++;
		}
		
		//--显示表格前四条数据
		
		for(int i = 0;i<mRegionData.size();i++){
			// The four rows include the header, so at most three regions reach the chart; with
			// five regions mRegionData has six rows and indices 0 to 3 are copied.
			if(i<4){
				mRegionData2.add(mRegionData.get(i));
			
			}
		}
		
		// The chart receives only this subset, not the full table.
		pieChartView.setDate(mRegionData2);
	}
}
