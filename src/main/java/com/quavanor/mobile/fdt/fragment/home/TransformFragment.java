/*
 * Shows the home page's advertising summary: the number of covered industries, total impressions
 * and total clicks, all read from the data held by the hosting MainActivity. initView binds the
 * views and fills them at once, and setData repeats the read when the host has newer data.
 * startAnimation hands six view and animation pairs to AnimUtil. Two entry views open the device
 * or industry detail screens.
 */
package com.quavanor.mobile.fdt.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.pojos.AnimItem;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;
import com.quavanor.mobile.fdt.ui.AnalysisIndustryDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisTranDetailActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.util.AnimUtil;
import com.quavanor.mobile.fdt.util.GuestUtils;

import java.util.ArrayList;
import java.util.List;

public class TransformFragment extends NewBaseFragment implements
		View.OnClickListener {

	private ImageView topImage;
	private LinearLayout transform_text, transform_info;
	private ImageView transform_icon_01, transform_icon_02, transform_icon_03;
	private TextView transform_industry, transform_totalimpression,
			transform_totalclick;

	private List<AnimItem> list;
	private HomeResult2 result;

	/**
	 * The cast means the fragment only works inside MainActivity; if the host has no data yet, the
	 * texts keep their layout values until setData is called.
	 */
	@Override
	protected void initView() {
		hideTopTitleView();
		transform_text = (LinearLayout) findViewById(R.id.transform_text);
		transform_info = (LinearLayout) findViewById(R.id.transform_info);
		topImage = (ImageView) findViewById(R.id.transform_top);

		transform_icon_01 = (ImageView) findViewById(R.id.transform_icon_01);
		transform_icon_02 = (ImageView) findViewById(R.id.transform_icon_02);
		transform_icon_03 = (ImageView) findViewById(R.id.transform_icon_03);

		transform_industry = (TextView) findViewById(R.id.transform_industry);
		transform_totalimpression = (TextView) findViewById(R.id.transform_totalimpression);
		transform_totalclick = (TextView) findViewById(R.id.transform_totalclick);

		findViewById(R.id.transform_facility_data).setOnClickListener(this);
		findViewById(R.id.transform_industry_date).setOnClickListener(this);
		result = ((MainActivity) mContext).getData();
		initViewByDate(result);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_transform;
	}
	
	/**
	 * A null result leaves every text untouched. The industry count goes through GuestUtils.getNum
	 * and gets the suffix 个, clicks get the suffix 人, and impressions are shown exactly as
	 * returned.
	 */
	private void initViewByDate(HomeResult2 result){
		if(result!=null){
			transform_industry.setText(new StringBuilder(String.valueOf(
							GuestUtils.getNum(result.response.getAdCovarageIndustry()))).append("个").toString());
			transform_totalimpression
					.setText(result.marketingData.getAdvertisementDisplayToWan());
			transform_totalclick.setText(new StringBuilder(String.valueOf(result.marketingData.getAdvertisementClickQuantityToWan())).append("人")
					.toString());
		}
	}

	/**
	 * Follows the same read-and-fill path as initView, for outside callers once MainActivity holds
	 * new data.
	 */
	public void setData() {
		result = ((MainActivity) mContext).getData();
		initViewByDate(result);
	}

	/**
	 * A new list is built on each call, so repeated calls never pile up items; the pairs are added
	 * as text, top image, info, then the three icons.
	 */
	public void startAnimation() {
		list = new ArrayList<AnimItem>();
		if (list != null)
			list.clear();
		list.add(AnimUtil.setItem(transform_text, R.anim.all_text));
		list.add(AnimUtil.setItem(topImage, R.anim.transform_top));
		list.add(AnimUtil.setItem(transform_info, R.anim.all_info));

		list.add(AnimUtil.setItem(transform_icon_01, R.anim.transform_img1));
		list.add(AnimUtil.setItem(transform_icon_02, R.anim.transform_img2));
		list.add(AnimUtil.setItem(transform_icon_03, R.anim.transform_img3));
		AnimUtil.startAnim(list, mContext);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {

		// Only the device entry adds a type extra, with the value "facility"; the industry entry
		// opens its screen with no extras.
		case R.id.transform_facility_data:
			mIntent = new Intent(mContext, AnalysisTranDetailActivity.class);
			mIntent.putExtra("com.quavanor.mobile.fdt.transform.type", "facility");
			break;
		case R.id.transform_industry_date:
			mIntent = new Intent(mContext, AnalysisIndustryDetailActivity.class);
			break;

		default:
			break;
		}
		startActivity(mIntent);
	}

}
