package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.params.CallPKParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CallPKResult;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.ArcLineAnimView;

import java.util.ArrayList;

/**
 * 电话PK：the side menu's other main screen. One page a month (up to this month), each comparing
 * the month's FDT calls with all calls of the sales office. Leaving it goes back to MainActivity.
 */
public class PKActivity extends BaseActivity {

	private ArrayList<DateItem> mMonths;
	private final ArrayList<View> mPages = new ArrayList<View>();
	/** Months whose figures have been asked for. */
	private final ArrayList<Long> mRequested = new ArrayList<Long>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk);
		showLeftBackButton();
		setTopTitle(R.string.title_activity_pk);
		App.IS_MAIN = false;

		mMonths = Utils.initDateData(this);
		for (DateItem month : mMonths) {
			mPages.add(createPage(month));
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pk_viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				loadMonth(position);
			}
		});
		// The months run from the oldest to this month: start on this month.
		int current = mPages.size() - 1;
		pager.setCurrentItem(current);
		loadMonth(current);
	}

	private View createPage(DateItem month) {
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER_HORIZONTAL);
		page.addView(createText(month.date, R.color.white));
		page.addView(new ArcLineAnimView(this));
		page.addView(createText(getString(R.string.month_day_present_calls, month.date), R.color.txt_blue));
		page.addView(createText(getString(R.string.month_day_fdt_intent_calls, month.date), R.color.txt_orange));
		return page;
	}

	private TextView createText(String text, int colorRes) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextColor(getResources().getColor(colorRes));
		int padding = getResources().getDimensionPixelSize(R.dimen.margin_5d);
		tv.setPadding(padding, padding, padding, padding);
		return tv;
	}

	private void loadMonth(int position) {
		long time = mMonths.get(position).time;
		if (!mRequested.contains(time)) {
			mRequested.add(time);
			showProgressDialog("");
			CallPKParams params = new CallPKParams();
			params.time = time;
			launchAsyncTask(params);
		}
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		if (result instanceof CallPKResult && "00000".equals(result.code)) {
			CallPKResult pk = (CallPKResult) result;
			int position = indexOfMonth(((CallPKParams) result.getRequestParams()).time);
			ViewGroup page = (ViewGroup) mPages.get(position);
			ArcLineAnimView arc = (ArcLineAnimView) page.getChildAt(1);
			// Outer arc: all calls, inner arc: the FDT share of them.
			arc.setData(pk.presentCalls, pk.fdtCalls);
			arc.startAnim();
			String date = mMonths.get(position).date;
			((TextView) page.getChildAt(2)).setText(getString(R.string.month_day_present_calls, date)
					+ "：" + Utils.formatNumberForUs(pk.presentCalls));
			((TextView) page.getChildAt(3)).setText(getString(R.string.month_day_fdt_intent_calls, date)
					+ "：" + Utils.formatNumberForUs(pk.fdtCalls));
		}
	}

	private int indexOfMonth(long time) {
		for (int i = 0; i < mMonths.size(); i++) {
			if (mMonths.get(i).time == time) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected void onLeftButtonPressed(View v) {
		onBackPressed();
	}

	/**
	 * MainActivity was closed when this opened, so going back opens it again.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
