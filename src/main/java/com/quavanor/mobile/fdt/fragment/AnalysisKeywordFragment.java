/*
 * Shows a keyword coverage table: a header row from the keyword_top_row array, then one row per
 * CoverageInfo. Each row holds the rank, label, show count, click count and percentage. The title
 * view's menu changes either the time period or the advertising type, and each real change
 * requests data again through loadData. That menu is the only caller of loadData in this class.
 * Tapping any row opens the keyword detail screen for the current time period.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter;
import com.quavanor.mobile.fdt.pojos.params.AnalysisCoverageParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;
import com.quavanor.mobile.fdt.ui.AnalysisKeywordDetailActivity;
import com.quavanor.mobile.fdt.widget.CustomAnalysisTitleView;
import com.google.protobuf.ProtocolMessageEnum;

import java.util.ArrayList;
import java.util.List;

public class AnalysisKeywordFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {

	private FormDataAdapter mKeywordAdapter;
	/**
	 * Shared with mKeywordAdapter; it is changed in place and the adapter is then notified.
	 */
	private ArrayList<ArrayList<String>> mKeywordData = new ArrayList<ArrayList<String>>();
	private ListView mKeywordView;

	private String[] mTopArray;

	private CustomAnalysisTitleView mAnalysisTitle;

	/**
	 * Defaults used by the request until the menu changes them: pinpai type and a period of 7.
	 */
	private FangDianTongProtoc.FangDianTongPb.AdvertisingType mType = FangDianTongProtoc.FangDianTongPb.AdvertisingType.pinpai;
	private int timePeriod = 7;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_analysis_keyword;
	}

	@Override
	protected void initView() {
		hideTopTitleView();
		mTopArray = getResources().getStringArray(R.array.keyword_top_row);
		mKeywordView = (ListView) findViewById(R.id.keyword_lv);
		mKeywordAdapter = new FormDataAdapter(mContext, mKeywordData);
		mKeywordAdapter.setFormType(FormDataAdapter.FormType.FORM_TYPE_KEYWORD);
		mKeywordView.setAdapter(mKeywordAdapter);
		mKeywordView.setOnItemClickListener(this);
		mKeywordView.setFocusable(false);

		mAnalysisTitle = (CustomAnalysisTitleView) findViewById(R.id.analysis_brand);
		mAnalysisTitle.setOnMenuSelectListener(mMenuListener);

	}

	private void loadData() {
		AnalysisCoverageParams param = new AnalysisCoverageParams();

		param.mCoverageType = FangDianTongProtoc.FangDianTongPb.CoverageType.KEYWORD;

		param.mKeywordType = mType;

		param.timePeriod = timePeriod;
		param.showNums = 6;

		showProgressDialog("");

		launchAsyncTask(param);
	}

	public void setData(ArrayList<ArrayList<String>> data) {
		// Removing the list from itself empties it. setData then puts in the given rows as they
		// are, with no header row added.
		mKeywordData.removeAll(mKeywordData);

		mKeywordData.addAll(data);
		mKeywordAdapter.notifyDataSetChanged();
	}

	public int getPeriodTime() {
		return timePeriod;
	}

	@Override
	protected void resolveResult(AbstractCommResult call) {
		super.resolveResult(call);
		if ("00000".equals(call.code)) {

			// Cleared first so the header is always row 0, followed only by this reply's rows.
			mKeywordData.removeAll(mKeywordData);

			ArrayList<String> topData = new ArrayList<String>();

			for (String mStr : mTopArray) {
				topData.add(mStr);
			}

			mKeywordData.add(topData);

			AnalysisCoverageResult mResult = (AnalysisCoverageResult) call;

			compKeywordData(mResult.mCoverageInfoList);

			mKeywordAdapter.notifyDataSetChanged();
		}
	}

	private void compKeywordData(List<FangDianTongProtoc.FangDianTongPb.CoverageInfo> infoList) {
		for (int i = 0; i < infoList.size(); i++) {
			FangDianTongProtoc.FangDianTongPb.CoverageInfo mInfo = infoList.get(i);
			ArrayList<String> keywordData = new ArrayList<String>();
			// Rank is 1-based: the first CoverageInfo gets "1".
			keywordData.add(String.valueOf(i + 1));
			keywordData.add(mInfo.getLabel());
			keywordData.add(mInfo.getShow());
			keywordData.add(mInfo.getClick());
			keywordData.add(mInfo.getPercentage());
			mKeywordData.add(keywordData);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(mContext, AnalysisKeywordDetailActivity.class);
		mIntent.putExtra("com.quavanor.mobile.fdt.time", timePeriod);
		startActivity(mIntent);
	}

	private CustomAnalysisTitleView.OnMenuSelectListener mMenuListener = new CustomAnalysisTitleView.OnMenuSelectListener() {

		@Override
		public void onSelect(ProtocolMessageEnum menum, int postion) {

			// A null enum means the time menu was used. Positions 0, 1 and 2 map to 1, 3 and 7;
			// any other position gives 1. For example, position 2 gives 7, and nothing reloads if
			// the period is already 7.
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
				default:
					break;
				}
				if (timePeriod == selectTime) {
					return;
				}

				timePeriod = selectTime;

			} else {
				// A non-null enum is cast to AdvertisingType; choosing the current type returns
				// without reloading.
				if (mType == (FangDianTongProtoc.FangDianTongPb.AdvertisingType) menum) {
					return;
				}
				mType = (FangDianTongProtoc.FangDianTongPb.AdvertisingType) menum;

			}
			loadData();
		}
	};

}
