/*
 * Shows the guest page: a morning, afternoon or night scene picked from App.GUEST_TIME, the
 * coverage percentage, label and peak hour from the host MainActivity's data, and three buttons
 * that open the time histogram, the transform screen and, for roles of 2 or above, CRM management.
 * initView binds the views used in every period and wires the buttons. setData switches the scene,
 * binds that period's cloud, sun or star views, then fills the text. startAnimation plays the
 * entrance animations and startAlwaysAnim the scene animations, which use the views setData bound,
 * so setData must run first for the current period.
 */
package com.quavanor.mobile.fdt.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.pojos.AnimItem;
import com.quavanor.mobile.fdt.pojos.GuestItem;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.HistogramTimeActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.TransformActivity;
import com.quavanor.mobile.fdt.util.AnimUtil;
import com.quavanor.mobile.fdt.util.GuestUtils;

import java.util.ArrayList;
import java.util.List;

public class GuestFragment extends NewBaseFragment implements View.OnClickListener {

	/**
	 * Root layout whose background drawable setData swaps for each period.
	 */
	RelativeLayout guest;

	RelativeLayout guest_mor;

	/**
	 * Holds the hill image in every period: setData gives it the morning hill, the afternoon hill
	 * or the night house.
	 */
	ImageView guest_mor_hill;

	/**
	 * Bound only in the morning branch of setData; the afternoon scene animates guest_aft_sun
	 * instead.
	 */
	ImageView guest_sun;

	/**
	 * The cloud and star fields are not bound in initView; setData binds them only for the period
	 * being shown, so they stay null until that period has been set up once.
	 */
	ImageView guest_mor_cloud1;

	ImageView guest_mor_cloud2;

	ImageView guest_mor_cloud3;

	RelativeLayout guest_aft;

	ImageView guest_aft_sun;

	ImageView guest_aft_cloud1;

	ImageView guest_aft_cloud2;

	ImageView guest_aft_cloud3;

	ImageView guest_aft_bird;

	RelativeLayout guest_nig;

	ImageView guest_star1;

	ImageView guest_star2;

	ImageView guest_star3;

	ImageView guest_star4;

	ImageView guest_star5;

	ImageView guest_star6;

	ImageView guest_star7;

	ImageView guest_star8;

	ImageView guest_star9;

	ImageView guest_people;

	LinearLayout guest_text;

	LinearLayout guest_info;

	TextView guest_time;

	TextView guest_hours;

	TextView guest_per;

	TextView guest_city;

	private HomeResult2 result;

	/**
	 * Animation batch handed to AnimUtil; each start method replaces it with a fresh list.
	 */
	private List<AnimItem> list;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guest;
	}

	/**
	 * Binds the views shared by every period; the clouds, morning sun and stars for a given period
	 * are bound later in setData.
	 */
	@Override
	protected void initView() {
		hideTopTitleView();
		guest = (RelativeLayout) findViewById(R.id.guest);

		guest_mor = (RelativeLayout) findViewById(R.id.guest_mor);
		guest_aft = (RelativeLayout) findViewById(R.id.guest_aft);
		guest_nig = (RelativeLayout) findViewById(R.id.guest_nig);

		guest_text = (LinearLayout) findViewById(R.id.guest_text);
		guest_info = (LinearLayout) findViewById(R.id.guest_info);

		guest_aft_sun = (ImageView) findViewById(R.id.guest_aft_sun);

		guest_aft_bird = (ImageView) findViewById(R.id.guest_aft_bird);
		guest_mor_hill = (ImageView) findViewById(R.id.guest_mor_hill);
		guest_people = (ImageView) findViewById(R.id.guest_people);

		guest_time = (TextView) findViewById(R.id.guest_time);
		guest_hours = (TextView) findViewById(R.id.guest_hours);
		guest_per = (TextView) findViewById(R.id.guest_per);
		guest_city = (TextView) findViewById(R.id.guest_city);

		// All three buttons route to onClick, which picks the activity by view id.
		findViewById(R.id.guest_but_time).setOnClickListener(this);

		findViewById(R.id.guest_but_earth).setOnClickListener(this);

		findViewById(R.id.guest_but_guset).setOnClickListener(this);
	}

	/**
	 * GuestUtils.getItem pulls the coverage info and the time chart out of the result; when the
	 * result or the coverage info is null nothing is written, so the previous texts stay on
	 * screen.
	 */
	private void initViewByDate(HomeResult2 result) {
		if (result != null) {
			GuestItem item = GuestUtils.getItem(result);
			FangDianTongProtoc.FangDianTongPb.CoverageInfo info = item.getInfo();
			if (info != null) {
				FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart chart = item.getChart();

				guest_per.setText(GuestUtils.getPer0(info.getPercentage()));

				guest_city.setText(info.getLabel());

				// The time label comes from the app-wide App.GUEST_HOURS_TIME rather than the
				// result, while the hour text is built from the chart's hour.
				guest_time.setText(App.GUEST_HOURS_TIME);

				guest_hours.setText(GuestUtils.getTime(chart.getHour()));

			}
		}
	}

	/**
	 * App.GUEST_TIME must equal "moring", "afternoon" or "night" exactly; any other value leaves
	 * the scene as it was but still reloads the data below.
	 */
	public void setData() {
		
		if("moring".equals(App.GUEST_TIME)){
			guest.setBackgroundResource(R.drawable.guest_mor_bg);

			guest_time.setTextColor(getResources().getColor(
					R.color.transform_txt1));

			guest_mor_hill.setBackgroundResource(R.drawable.guest_mor_hill); // 早上的用早上山图片。。。

			guest_sun = (ImageView) findViewById(R.id.guest_mor_sun);// 早上的太阳拿出来总处理了

			guest_mor_cloud1 = (ImageView) findViewById(R.id.guest_mor_cloud1);

			guest_mor_cloud2 = (ImageView) findViewById(R.id.guest_mor_cloud2);

			guest_mor_cloud3 = (ImageView) findViewById(R.id.guest_mor_cloud3);

			// Exactly one of the three period containers is left visible.
			guest_mor.setVisibility(View.VISIBLE);
			guest_aft.setVisibility(View.GONE);
			guest_nig.setVisibility(View.GONE);
			// The afternoon sun has its animation cleared and its visibility set on its own,
			// separately from the guest_aft container.
			guest_aft_sun.clearAnimation();// 把下午的太阳动画清除！！！！！！！！！！
			guest_aft_sun.setVisibility(View.GONE);

		}else if("afternoon".equals(App.GUEST_TIME)){
			guest.setBackgroundResource(R.drawable.guest_aft_bg);

			guest_time.setTextColor(getResources().getColor(R.color.guest_aft));

			guest_mor_hill.setBackgroundResource(R.drawable.guest_aft_hill);// 下午的用这里的山

			guest_aft_cloud1 = (ImageView) findViewById(R.id.guest_aft_cloud1);

			guest_aft_cloud2 = (ImageView) findViewById(R.id.guest_aft_cloud2);

			guest_aft_cloud3 = (ImageView) findViewById(R.id.guest_aft_cloud3);

			guest_mor.setVisibility(View.GONE);
			guest_aft.setVisibility(View.VISIBLE);
			guest_nig.setVisibility(View.GONE);
			guest_aft_sun.setVisibility(View.VISIBLE);// 处理下午的太阳

		}else if("night".equals(App.GUEST_TIME)){
			guest.setBackgroundResource(R.drawable.guest_nig_bg);

			guest_mor_hill.setBackgroundResource(R.drawable.guest_nig_house);// 晚上的山换成了房子

			guest_time.setTextColor(getResources().getColor(
					R.color.transform_txt1));

			guest_star1 = (ImageView) findViewById(R.id.guest_star1);

			guest_star2 = (ImageView) findViewById(R.id.guest_star2);

			guest_star3 = (ImageView) findViewById(R.id.guest_star3);

			guest_star4 = (ImageView) findViewById(R.id.guest_star4);

			guest_star5 = (ImageView) findViewById(R.id.guest_star5);

			guest_star6 = (ImageView) findViewById(R.id.guest_star6);

			guest_star7 = (ImageView) findViewById(R.id.guest_star7);

			guest_star8 = (ImageView) findViewById(R.id.guest_star8);

			guest_star9 = (ImageView) findViewById(R.id.guest_star9);
			guest_aft_sun.clearAnimation();// 把下午的太阳动画清除！！！！
			guest_mor.setVisibility(View.GONE);
			guest_aft.setVisibility(View.GONE);
			guest_nig.setVisibility(View.VISIBLE);
			guest_aft_sun.setVisibility(View.GONE);// 处理晚上的太阳

		}
		// mContext must be the MainActivity host, otherwise this cast throws ClassCastException.
		result = ((MainActivity) mContext).getData();
		initViewByDate(result);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.guest_but_time:
			mIntent = new Intent(mContext, HistogramTimeActivity.class);
			break;
		case R.id.guest_but_earth:
			mIntent = new Intent(mContext, TransformActivity.class);
			break;
		case R.id.guest_but_guset:
			// A role below 2 gets a toast and no activity: role 1 shows the toast, role 2 opens
			// CrmMangerActivity.
			if (App.getUserRole() < 2) {
				showToast("暂无权限");
				break;
			}
			mIntent = new Intent(mContext, CrmMangerActivity.class);
			break;
		default:
			break;
		}
		// Unknown ids and a refused guest button leave mIntent null, so nothing is started.
		if (mIntent != null) {
			startActivity(mIntent);
		}
	}

	/**
	 * Entrance animations use only views bound in initView, so this works whatever the period.
	 */
	public void startAnimation() {
		list = new ArrayList<AnimItem>();
		if (list != null) {
			list.clear();
		}
		
		list.add(AnimUtil.setItem(guest_text, R.anim.all_text));
		list.add(AnimUtil.setItem(guest_mor_hill, R.anim.all_hill));
		list.add(AnimUtil.setItem(guest_people, R.anim.all_people));
		list.add(AnimUtil.setItem(guest_info, R.anim.all_info));
		AnimUtil.startAnim(list, mContext);
	}

	/**
	 * 动画
	 */
	public void startAlwaysAnim() {
		
		// Builds the looping scene animations for the current period; an unrecognised
		// App.GUEST_TIME hands AnimUtil an empty list.
		list = new ArrayList<AnimItem>();
		if (list != null) {
			list.clear();
		}
		
		if("moring".equals(App.GUEST_TIME)){
			list.add(AnimUtil.setItem(guest_mor_cloud1, R.anim.guest_cloud));
			list.add(AnimUtil.setItem(guest_mor_cloud2, R.anim.guest_cloud2));
			list.add(AnimUtil.setItem(guest_mor_cloud3, R.anim.guest_cloud3));
			list.add(AnimUtil.setItem(guest_sun, R.anim.guest_sun));

			
		}else if("afternoon".equals(App.GUEST_TIME)){
			list.add(AnimUtil.setItem(guest_aft_cloud1, R.anim.guest_cloud));
			list.add(AnimUtil.setItem(guest_aft_cloud2, R.anim.guest_cloud2));
			list.add(AnimUtil.setItem(guest_aft_cloud3, R.anim.guest_cloud3));
			list.add(AnimUtil.setItem(guest_aft_sun, R.anim.guest_sun));
			// The afternoon bird reuses the hill's all_hill animation.
			list.add(AnimUtil.setItem(guest_aft_bird, R.anim.all_hill));
			
		}else if("night".equals(App.GUEST_TIME)){
			// At night stars 1, 3, 5 and 7 each get their own animation, while stars 2, 4, 6, 8
			// and 9 all share guest_star2.
			list.add(AnimUtil.setItem(guest_star1, R.anim.guest_star));
			list.add(AnimUtil.setItem(guest_star3, R.anim.guest_star1));
			list.add(AnimUtil.setItem(guest_star5, R.anim.guest_star3));
			list.add(AnimUtil.setItem(guest_star7, R.anim.guest_star4));
			list.add(AnimUtil.setItem(guest_star2, R.anim.guest_star2));
			list.add(AnimUtil.setItem(guest_star4, R.anim.guest_star2));
			list.add(AnimUtil.setItem(guest_star6, R.anim.guest_star2));
			list.add(AnimUtil.setItem(guest_star8, R.anim.guest_star2));
			list.add(AnimUtil.setItem(guest_star9, R.anim.guest_star2));
		}

		AnimUtil.startAnim(list, mContext);
	}
}
