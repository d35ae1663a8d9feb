/*
 * Shows click or display counts for a seven-day window, split by PC or mobile platform. onCreate
 * reads the page type from the "analysis" extra. initView wires the radio tabs and sets the
 * default window, then clicks the first tab, which starts the first load. Each load goes through
 * loadDatabyTime, which stores the range and launches an async request. resolveResult then fills
 * the line chart, the two pies and their labelled rows, or zeroes them on a failed code.
 * onActivityResult reloads with the dates handed back to it.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.AnalyDisplayClickParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnsysDetailResult;
import com.quavanor.mobile.fdt.widget.PieChartArcView;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.Calendar;
import java.util.Date;

public class AnalysisDisplayActivity extends BaseActivity {

	private RadioGroup				radio_group;
	// 设置的日期时间
	private long 					endtime;
	private long					starttime;
	// 当前选中的按钮位置
	private int 					idx=-1;
	private LinearLayout 			ll_sem;
	private LinearLayout 			ll_dsp;
	private PieChartArcView			pieDsp;
	private PieChartArcView			pieSem;
	private PolygramAnimView 		custom_polygram_view;
	/**
	 * Value of the "analysis" extra, 301 when absent; 302 selects the click view and anything else
	 * the display view.
	 */
	private int 					PageType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ansys_display);
		showRightButton2View();
		
		PageType = getIntent().getIntExtra("analysis", 301);
		
		// initView already launches the first request through performClick, so the title and line
		// paint below are set after that request starts.
		initView();
		
		if(PageType == 302){
			setTopTitle("点击量");
			custom_polygram_view.setLinePaint(1);
		}else{
			setTopTitle("展示量");
			custom_polygram_view.setLinePaint(2);
		}
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reloads only when a different tab is tapped; tapping the current tab again does
			// nothing.
			if(idx != (Integer)v.getTag()){
				idx = (Integer) v.getTag();
			
				loadData();
			}
		}
	};
	
	protected void initView() {
		
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		int size = radio_group.getChildCount();
		for (int i = 0; i < size; i++) {
			RadioButton child = (RadioButton) radio_group.getChildAt(i);
			child.setOnClickListener(mClickListener);
			// The tag is the child's position, which mClickListener reads back as the platform
			// index.
			child.setTag(i);
		}
		
		ll_sem = (LinearLayout)findViewById(R.id.ll_sem);
		ll_dsp = (LinearLayout)findViewById(R.id.ll_dsp);
		pieDsp = (PieChartArcView)findViewById(R.id.dsp);
		pieSem = (PieChartArcView)findViewById(R.id.sem);
		pieSem.setType(2);
		pieDsp.setType(1);
		
		custom_polygram_view = (PolygramAnimView)findViewById(R.id.custom_polygram_view);
		
		// endtime is now moved back one day, and starttime six days before that, so the window
		// covers seven days ending yesterday.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
		endtime = mCalendar.getTimeInMillis();
		mCalendar.add(Calendar.DAY_OF_MONTH, -6);
		starttime = mCalendar.getTimeInMillis();
		// Clicking the first tab sets idx to 0 and fires the first PC load.
		radio_group.getChildAt(0).performClick();
	}
	
	private void initViewbyDate(AnsysDetailResult mResult){
		custom_polygram_view.setData(mResult.yShowDetailDataList,mResult.lable);
		// Each ll_sem child after index 0 is a row whose child 1 holds the name and child 2 the
		// count.
		for (int i = 0; i < mResult.Sem.size(); i++) {
			AnsysDetailResult.ItemModel semModel = mResult.Sem.get(i);
			LinearLayout lltemp = (LinearLayout) ll_sem.getChildAt(i+1);
			TextView tv_name = (TextView)lltemp.getChildAt(1);
			TextView tv_count = (TextView)lltemp.getChildAt(2);
			tv_name.setText(semModel.name+":");
			tv_count.setText(String.valueOf(semModel.count));
		}
		// ll_dsp alternates rows and counts: entry i has its name row at 2i+1 and its count
		// TextView at 2i+2, so entry 1 uses children 3 and 4.
		for (int i = 0; i < mResult.Dsp.size(); i++) {
			AnsysDetailResult.ItemModel semModel = mResult.Dsp.get(i);
			TextView tv_count = (TextView)ll_dsp.getChildAt(i*2+2);
			tv_count.setText(String.valueOf(semModel.count));
			LinearLayout lltemp = (LinearLayout) ll_dsp.getChildAt(i*2+1);
			TextView tv_name = (TextView)lltemp.getChildAt(1);
			tv_name.setText(semModel.name+":");
		}
		// The pies read fixed positions, so Sem needs at least four entries and Dsp at least
		// three; the Dsp pie gets 0 as its fourth value.
		pieSem.setCount(mResult.Sem.get(0).count, mResult.Sem.get(1).count, mResult.Sem.get(2).count, mResult.Sem.get(3).count);
		pieDsp.setCount(mResult.Dsp.get(0).count, mResult.Dsp.get(1).count, mResult.Dsp.get(2).count,0);
	}

	
	private void loadData(){
		loadDatabyTime(starttime, endtime);
	}
	
	@Override
	protected void loadDatabyTime(long startTime, long endTime) {
		starttime = startTime;
		endtime=endTime;
		AnalyDisplayClickParams params = new AnalyDisplayClickParams();
		params.starttime = startTime;
		params.endtime = endTime;
		params.pageType = getIntent().getIntExtra("analysis", 301);
		if(idx==0){
			params.platformType = FangDianTongProtoc.FangDianTongPb.PlatformType.PC;
		} else {
			params.platformType = FangDianTongProtoc.FangDianTongPb.PlatformType.MOBILE;
		} 
		showProgressDialog("");
		launchAsyncTask(params);
		super.loadDatabyTime(startTime, endTime);
	}
	
	@Override
	protected void resolveResult(AbstractCommResult result) {
		dismissProgressDialog();
		// Only code "00000" fills the views; any other code zeroes them.
		if("00000".equals(result.code)){
			AnsysDetailResult mResult = (AnsysDetailResult) result;
			initViewbyDate(mResult);
		}else{
			reSetView();
		}
	}
	
	private void reSetView(){
		// Zeroes the four Sem counts, then the Dsp count views at 2, 4 and 6 (the even i from 1 to
		// 7), which are the slots initViewbyDate writes.
		for (int i = 0; i < 4; i++) {
			LinearLayout lltemp = (LinearLayout) ll_sem.getChildAt(i+1);
			TextView tv_count = (TextView)lltemp.getChildAt(2);
			tv_count.setText("0");
		}
		for (int i = 1; i < 8; i++) {
			if(i%2==0){
				TextView tv_count = (TextView)ll_dsp.getChildAt(i);
				tv_count.setText("0");
			}
		}
		custom_polygram_view.reSet();
		pieSem.reSet();
		pieDsp.reSet();
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent intent) {
		// A null intent leaves the range and views unchanged; a missing date extra falls back to
		// the current time.
		if(intent!=null){
			loadDatabyTime(intent.getLongExtra("startdate", new Date().getTime()), intent.getLongExtra("enddate", new Date().getTime()));
			super.onActivityResult(arg0, arg1, intent);
		}
	}

}
