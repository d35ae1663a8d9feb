/*
 * Final home page. It shows the data period from the host MainActivity's HomeResult2 and lets the
 * user open a filter screen. A filter result makes the host reload its data. startAnimation runs
 * the entrance animations on four views, and startAlwaysAnim runs only the earth animation.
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
import com.quavanor.mobile.fdt.ui.FiltrateActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.util.AnimUtil;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EndFragment extends NewBaseFragment implements View.OnClickListener {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_end;
	}

	private ImageView end_earth;
	private ImageView end_people;
	private ImageView end_circle;
	private LinearLayout end_info;

	private List<AnimItem> list;

	private TextView end_data;

	private HomeResult2 result;

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * mContext must be a MainActivity. This pulls its current data and shows the start and end
	 * dates joined by "至".
	 */
	public void setData() {
		result = ((MainActivity) mContext).getData();
		initViewByDate(result);
	}

	/**
	 * A null result leaves the date text as it was.
	 */
	private void initViewByDate(HomeResult2 result) {
		if (result != null) {
			end_data.setText(Utils.formatDateYYYYMMDD(result.startTime) + "至"
					+ Utils.formatDateYYYYMMDD(result.endTime));
		}
	}

	@Override
	protected void initView() {
		hideTopTitleView();
		end_earth = (ImageView) findViewById(R.id.end_earth);
		end_people = (ImageView) findViewById(R.id.end_people);
		end_circle = (ImageView) findViewById(R.id.end_circle);
		end_info = (LinearLayout) findViewById(R.id.end_info);
		end_data = (TextView) findViewById(R.id.end_data);
		findViewById(R.id.end_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.end_button:// 筛选
			Intent mIntent = new Intent(mContext, FiltrateActivity.class);
			mIntent.putExtra("show_Time", getString(R.string.other));
			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(mIntent, 0);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 with a non-null intent makes the host reload its data; cancel or
		// other codes do nothing.
		if (requestCode == 0 && resultCode == 100 && data != null) {
			((MainActivity) mContext).DataChange();
		}
	}

	public void startAnimation() {
		list = new ArrayList<AnimItem>();
		if (list != null) {
			list.clear();
		}
		// Queues the people, circle, info and earth animations in that order for
		// AnimUtil.startAnim; initView must already have found these views.
		list.add(AnimUtil.setItem(end_people, R.anim.end_people));
		list.add(AnimUtil.setItem(end_circle, R.anim.end_circle));
		list.add(AnimUtil.setItem(end_info, R.anim.all_info));
		list.add(AnimUtil.setItem(end_earth, R.anim.end_earth));
		AnimUtil.startAnim(list, mContext);
	}

	public void startAlwaysAnim() {
		list = new ArrayList<AnimItem>();
		if (list != null) {
			list.clear();
		}
		// Queues only the earth animation.
		list.add(AnimUtil.setItem(end_earth, R.anim.end_earth));
		AnimUtil.startAnim(list, mContext);

	}

}
