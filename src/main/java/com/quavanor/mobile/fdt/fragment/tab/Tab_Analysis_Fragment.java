/*
 * Runs the analysis tab. For users whose role is above 1 it puts four child fragments (device,
 * region, keyword, time histogram) into placeholder containers, sends an AnalysisParms request
 * and, on a "00000" reply, fills four count views, rebuilds the table rows and passes them to the
 * children. Other users get an alert panel with a call button, and tapping the tables does
 * nothing. The static bSucceed and mdate are shared by all instances and decide whether showing
 * the tab again reloads. initFragment must run before a reply reaches setFragmentData, because it
 * creates the children that receive the data.
 */
package com.quavanor.mobile.fdt.fragment.tab;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.IndustryShowAdapter;
import com.quavanor.mobile.fdt.fragment.AnalysisKeywordFragment;
import com.quavanor.mobile.fdt.fragment.AnalysisRegionFragment;
import com.quavanor.mobile.fdt.fragment.AnalysisTransFragment;
import com.quavanor.mobile.fdt.fragment.HistogramTimeFragment;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.pojos.params.AnalysisParms;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisResult;
import com.quavanor.mobile.fdt.ui.AnalysisIndustryDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisKeywordDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisRegionDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisTranDetailActivity;
import com.quavanor.mobile.fdt.ui.HistogramTimeActivity;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Tab_Analysis_Fragment extends NewBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 广告展现数 */
	private TextView mShowCountView;
	/** 网络访问量 */
	private TextView mClickCountView;
	/** 到访客户数 */
	private TextView mClientCountView;
	/** 广告信息量 */
	private TextView mTotalCountView;
	/** 行业分布View */
	private GridView mIndustryView;

	/** 设备数据 */
	private ArrayList<ArrayList<String>> transFormData = new ArrayList<ArrayList<String>>();
	/** 地域数据 */
	private ArrayList<ArrayList<String>> terrainFormData = new ArrayList<ArrayList<String>>();
	/** 行业数据 */
	private ArrayList<String> industryData = new ArrayList<String>();
	/** 关键词数据 */
	private ArrayList<ArrayList<String>> keywordFormData = new ArrayList<ArrayList<String>>();

	/** 行业分布Adapter */
	private IndustryShowAdapter mIndustryAdapter;

	/**
	 * Taken from getFragmentManager rather than a child manager, so the child fragments are placed
	 * through the manager returned by that call.
	 */
	private FragmentManager fragmentManager;

	private AnalysisTransFragment mTransFragment;

	private AnalysisRegionFragment mRegionFragment;

	private AnalysisKeywordFragment mKeywordFragment;

	private HistogramTimeFragment mTimeFragment;
	
	private Resources mResources;
	
	private AnalysisResult analysisData;
	
	/**
	 * Set to false for users with role 1 or lower, which turns onClick into a no-op; nothing in
	 * this class sets it back to true.
	 */
	private boolean btagclick=true;

	/**
	 * 请求成功的标识位
	 */
	public static boolean bSucceed;
	
	/**
	 * 上次请求成功的时间
	 */
	private static long mdate;
	
	/**
	 * When the tab becomes visible, it reloads only if no request has succeeded yet or
	 * Utils.isDaysEquals reports the current time and mdate as not equal.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.error("tab home", "hidden is" + hidden);

		if (!hidden) {
			if (!bSucceed || !Utils.isDaysEquals(Calendar.getInstance().getTimeInMillis(), mdate)) {
				loadDate();
			}
		}
	}
	/**
	 * Each reload for a permitted role builds fresh child fragments that replace the old ones,
	 * then shows the progress dialog and starts the request; the reply arrives in resolveResult.
	 */
	private void loadDate(){
		if (App.getUserRole() > 1) {

			initFragment();

			showProgressDialog("");
			launchAsyncTask(new AnalysisParms());
		} else {
			hideTopTitleView();
			LinearLayout ll_alert = (LinearLayout) findViewById(R.id.ll_alert);
			ll_alert.setVisibility(View.VISIBLE);

			ImageView iv_phone = (ImageView) findViewById(R.id.iv_phone);
			iv_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The number to dial is read from the phone_server string resource.
					Utils.launchCall(getActivity(), getResources().getString(R.string.phone_server));
				}
			});

			TextView tv_house_name = (TextView) findViewById(R.id.tv_house_name);
			tv_house_name.setText(App.getHouseName());
			
			btagclick=false;
		}
	}

	/**
	 * Binds the header, the counts and the industry grid, and makes the four table containers and
	 * the industry title clickable, then starts the first load.
	 */
	@Override
	protected void initView() {
		
		LogUtils.error("==", "initView");
		
		mResources = getResources();
		
		fragmentManager = getFragmentManager();
		// 标题
		setTopTitle(mResources.getString(R.string.tab_analysis));
		hideLeftLayout();

		// 广告展现数
		mShowCountView = (TextView) findViewById(R.id.show_count_tv);
		// 网络访问量
		mClickCountView = (TextView) findViewById(R.id.click_count_tv);
		// 到访客户数
		mClientCountView = (TextView) findViewById(R.id.crm_count_tv);
		// 广告信息量
		mTotalCountView = (TextView) findViewById(R.id.total_count_tv);
		// 行业分布View
		mIndustryView = (GridView) findViewById(R.id.industry_gv);
		// industryData is later refilled in place rather than replaced, and notifyDataSetChanged
		// runs after each refill.
		mIndustryAdapter = new IndustryShowAdapter(mContext, industryData);
		mIndustryView.setAdapter(mIndustryAdapter);
		mIndustryView.setOnItemClickListener(this);
		mIndustryView.setFocusable(false);

		findViewById(R.id.trans_fragment).setOnClickListener(this);
		findViewById(R.id.keyword_fragment).setOnClickListener(this);
		findViewById(R.id.ll_histogram).setOnClickListener(this);
		findViewById(R.id.region_fragment).setOnClickListener(this);
		findViewById(R.id.industry_title).setOnClickListener(this);
		
		loadDate();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tab_analysis;
	}

	/**
	 * 统计一级页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "analysis");
	}
	
	/**
	 * 统计一级页面
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "analysis");
	}

	/**
	 * The dialog is dismissed for any reply code. Only "00000" marks success and records the time;
	 * any other code leaves bSucceed as it was, so an earlier success on the same day still blocks
	 * a reload.
	 */
	@Override
	protected void resolveResult(AbstractCommResult result) {

		dismissProgressDialog();
		if ("00000".equals(result.code)) {
			
			bSucceed = true;
			mdate = Calendar.getInstance().getTimeInMillis();
			
			// Only replies to an AnalysisParms request are cast to AnalysisResult and shown.
			if (result.getRequestParams() instanceof AnalysisParms) {
				analysisData = (AnalysisResult) result;

				mShowCountView.setText(analysisData.marketingData
						.getAdvertisementDisplayToWan());
				mClickCountView.setText(analysisData.marketingData
						.getAdvertisementClickQuantityToWan());
				mClientCountView.setText(analysisData.marketingData
						.getAdvertisementCustomerQuantityToWan());

				mTotalCountView.setText(analysisData.marketingData
						.getAdvertisementCustomerQuantityALLToWan());

				compTransData(analysisData.response);
				compCoverageData(analysisData.mCoverageInfoList);

				setFragmentData();
			}

		}

	}

	/**
	 * 转化数据
	 */
	private void compTransData(
			FangDianTongProtoc.FangDianTongPb.AdEffectAnalysisResponse response) {
		// Removing the list from itself empties it, so the header from addTopRow becomes row 0 and
		// data rows follow.
		transFormData.removeAll(transFormData);

		addTopRow(true);
		for (FangDianTongProtoc.FangDianTongPb.AdPerDeviceEffectData itemData : response.getDeviceDataList()) {

			ArrayList<String> itemRow = new ArrayList<String>();
			// Type numbers 1, 2 and 3 give the PC, mobile and total labels; any other number adds
			// no label, so that row's values start in its first cell.
			switch (itemData.getType().getNumber()) {
			case 1:
				itemRow.add(mResources.getString(R.string.pc));
				break;
			case 2:
				itemRow.add(mResources.getString(R.string.mobile));
				break;
			case 3:
				itemRow.add(mResources.getString(R.string.total));
				break;

			default:
				break;
			}

			for (FangDianTongProtoc.FangDianTongPb.AdEffectDataItem item : itemData.getItemList()) {
				itemRow.add(item.getShowValue());
			}
			transFormData.add(itemRow);
		}
	}

	/**
	 * 地域 关键词数据
	 */
	private void compCoverageData(List<FangDianTongProtoc.FangDianTongPb.CoverageInfo> coverageList) {
		// Region and keyword get header rows; the industry list has none because it feeds the grid
		// and not a table.
		terrainFormData.removeAll(terrainFormData);
		industryData.removeAll(industryData);
		keywordFormData.removeAll(keywordFormData);

		addTopRow(false);
		// Region and keyword rows are numbered separately from 1. For example, REGION, KEYWORD,
		// REGION gives region rows 1 and 2 and keyword row 1.
		int regionRowId = 1;
		int keywordRowId = 1;
		for (FangDianTongProtoc.FangDianTongPb.CoverageInfo itemInfo : coverageList) {
			switch (itemInfo.getCoverageType()) {
			case REGION:
				// Region cells are number, label, customer count and percentage; keyword cells are
				// number, label, shows, clicks and percentage.
				ArrayList<String> itemRow = new ArrayList<String>();
				itemRow.add(String.valueOf(regionRowId));
				itemRow.add(itemInfo.getLabel());
				itemRow.add(String.valueOf(itemInfo.getCustomer()));
				itemRow.add(itemInfo.getPercentage());
				terrainFormData.add(itemRow);

				regionRowId++;
				break;
			case INDUSTRY:
				industryData.add(itemInfo.getLabel());
				break;
			case KEYWORD:
				ArrayList<String> keywordRow = new ArrayList<String>();
				keywordRow.add(String.valueOf(keywordRowId));
				keywordRow.add(itemInfo.getLabel());
				keywordRow.add(itemInfo.getShow());
				keywordRow.add(itemInfo.getClick());
				keywordRow.add(itemInfo.getPercentage());
				keywordFormData.add(keywordRow);

				keywordRowId++;
				break;
			default:
				break;
			}
		}

		mIndustryAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加表头
	 */
	private void addTopRow(boolean flag) {
		// true adds the device header, and false adds both the region and keyword headers. Call it
		// only right after the lists are cleared so each header stays at index 0.
		if (flag) {
			// 设备
			ArrayList<String> topRow = new ArrayList<String>();
			String [] deviceRows = mResources.getStringArray(R.array.device_top_row);
			for (String topItem : deviceRows) {
				topRow.add(topItem);
			}
			transFormData.add(topRow);
		} else {
			// 地域
			ArrayList<String> terrainTop = new ArrayList<String>();
			for (String topItem : mResources.getStringArray(R.array.terrain_top_row))
				terrainTop.add(topItem);
			terrainFormData.add(terrainTop);

			// 关键词
			ArrayList<String> keywordTop = new ArrayList<String>();
			String [] keywordRows = mResources.getStringArray(R.array.keyword_top_row);
			for (String topItem : keywordRows) {
				keywordTop.add(topItem);
			}
			keywordFormData.add(keywordTop);
		}

	}

	private void initFragment() {
		mTransFragment = new AnalysisTransFragment();

		// All four replacements go into one transaction, which is committed once at the end.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.trans_fragment, mTransFragment);

		mRegionFragment = new AnalysisRegionFragment();
		
		fragmentTransaction.replace(R.id.region_fragment, mRegionFragment);

		mKeywordFragment = new AnalysisKeywordFragment();
		fragmentTransaction.replace(R.id.keyword_fragment, mKeywordFragment);

		mTimeFragment = new HistogramTimeFragment();
		fragmentTransaction.replace(R.id.ll_histogram, mTimeFragment).commit();
	}

	/**
	 * Passes the field lists themselves, which the next load clears and refills.
	 */
	private void setFragmentData() {
		mTransFragment.setData(transFormData);

		mRegionFragment.setData(terrainFormData);

		mKeywordFragment.setData(keywordFormData);

		mTimeFragment.setInitDates(analysisData.mTimeDataList);
	}

	/**
	 * Every industry cell opens the same detail screen whatever its position, and this path is not
	 * gated by btagclick.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		startActivity(new Intent(mContext, AnalysisIndustryDetailActivity.class));
	}

	@Override
	public void onClick(View view) {
		if(btagclick){
			Intent mIntent = null;
			// A value of 0 means no time extra is added; the industry title never sets one.
			int timePeriod = 0;
			switch (view.getId()) {
			case R.id.trans_fragment:
				mIntent = new Intent(mContext, AnalysisTranDetailActivity.class);
				timePeriod = mTransFragment.getPeriodTime();
				break;
			case R.id.ll_histogram:
				mIntent = new Intent(mContext, HistogramTimeActivity.class);
				timePeriod = mTimeFragment.getPeriodTime();
				break;
			case R.id.region_fragment:
				mIntent = new Intent(mContext, AnalysisRegionDetailActivity.class);
				timePeriod = mRegionFragment.getPeriodTime();
				break;

			case R.id.industry_title:
				mIntent = new Intent(mContext, AnalysisIndustryDetailActivity.class);
				break;
			case R.id.keyword_fragment:
				mIntent = new Intent(mContext, AnalysisKeywordDetailActivity.class);
				timePeriod = mKeywordFragment.getPeriodTime();
				break;

			default:
				break;
			}

			// An unmatched view id leaves the intent null, so no screen starts.
			if (mIntent != null) {
				if (timePeriod != 0) {
					mIntent.putExtra("com.quavanor.mobile.fdt.time", timePeriod);
				}

				startActivity(mIntent);
			}
		}
	}
}
