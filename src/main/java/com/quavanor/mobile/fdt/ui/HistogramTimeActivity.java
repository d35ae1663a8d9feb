/*
 * Shows how a count is spread over time slots, as a histogram plus a two-column table headed
 * "时段"/"数量". onCreate reads the period length from the intent and the saved range from
 * LocalShared, shows the period label, and sends a TimeDateAnalysis request. resolveResult then
 * fills the chart and the table from the reply.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter;
import com.quavanor.mobile.fdt.adapter.FormTimeAdapter;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.pojos.params.TimeDateAnalysis;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HistogramViewBean;
import com.quavanor.mobile.fdt.pojos.result.TimeDateAnalysisResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.widget.HistogramView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistogramTimeActivity extends BaseActivity {

	private ListView lv;
	/**
	 * Table rows for the adapter; row 0 is always the header built from mTopArrays.
	 */
	private ArrayList<ArrayList<String>> transFormData = new ArrayList<ArrayList<String>>();
	private String[] mTopArrays = new String[] { "时段", "数量" };

	private FormTimeAdapter madapter;

	private int timePeriod = 7;
	private final String PeriodFormatString = "yyyy/MM/dd";
	private SimpleDateFormat mDateFormat;

	private TextView periodText;

	private LocalShared shared;

	private TimeDateAnalysis params;
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_histogramtime);
		setTopTitle(R.string.analysis_title_three);

		lv = (ListView) findViewById(R.id.lv);
		periodText = (TextView) findViewById(R.id.time_period_tv);
		mhistogramView = (HistogramView) findViewById(R.id.histogramview);
		
		mDateFormat = new SimpleDateFormat(PeriodFormatString);

		shared = new LocalShared(this);

		params = new TimeDateAnalysis();

		// A missing extra gives 0, replacing the default of 7.
		timePeriod = getIntent().getIntExtra("com.quavanor.mobile.fdt.time", 0);
		params.timePeriod = timePeriod;

		startTime = shared.getStartTime();
		endTime = shared.getEndTime();

		// The relative period is shown only when no range is saved (both ends 0); otherwise the
		// saved dates are shown.
		periodText.setText(getPeriodString(startTime == 0 && endTime == 0));

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_return);
		ll.setOnTouchListener(this);

		showProgressDialog("");
		launchAsyncTask(params);

	}

	private HistogramView mhistogramView;
	private long startTime;
	private long endTime;
	/**
	 * For the relative case with timePeriod 7, the label runs from today minus 7 days to
	 * yesterday, giving the 7 days that end yesterday.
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
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		if ("00000".equals(result.code)) {
			TimeDateAnalysisResult mresult = (TimeDateAnalysisResult) result;
			Log.e("==", ""+mresult.mdates.size());
			// The chart is updated only when mdates is non-empty, but the table below is rebuilt
			// from chartDates in every successful reply.
			if(mresult.mdates.size()>0){
				mhistogramView.setDate(mresult.chartDates);
			}

			// 组建form表单
			transFormData.removeAll(transFormData);
			// The list is cleared and refilled in place because the adapter keeps this same list,
			// so notifyDataSetChanged shows the new rows.
			ArrayList<String> topRow = new ArrayList<String>();
			for (String item : mTopArrays) {
				topRow.add(item);
			}
			transFormData.add(topRow);
			
			// Each bean becomes one row: its hour slot and its value as text.
			for (HistogramViewBean bean : mresult.chartDates) {
				ArrayList<String> item = new ArrayList<String>();
				item.add(bean.hour);
				item.add(String.valueOf(bean.value));
				transFormData.add(item);
			}

			if (madapter == null) {
				madapter = new FormTimeAdapter(mContext, transFormData);
				madapter.setFormType(FormDataAdapter.FormType.FORM_TYPE_TIME);
				lv.setAdapter(madapter);
			} else {
				madapter.notifyDataSetChanged();
			}

		}
	}

	
}
