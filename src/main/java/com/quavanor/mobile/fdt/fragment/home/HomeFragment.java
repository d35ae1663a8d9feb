/*
 * Home page showing the total release days as a scrolling counter, the report date range and three
 * advertising totals from the host MainActivity's data. Each onResume reloads the data and replays
 * the ring animations. Whether any release days exist decides, through canNext, whether the data
 * panel and the time button react to clicks or to touch-down in onTouch. The result screens for
 * house selection (request 305) and filtering (request 0) make MainActivity reload its data.
 */
package com.quavanor.mobile.fdt.fragment.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.pojos.AnimItem;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;
import com.quavanor.mobile.fdt.ui.FiltrateActivity;
import com.quavanor.mobile.fdt.ui.HouseSelectActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.RemindActivity;
import com.quavanor.mobile.fdt.util.AnimUtil;
import com.quavanor.mobile.fdt.util.GuestUtils;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.view.MagicTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends NewBaseFragment implements View.OnClickListener,
		View.OnTouchListener {
	private ImageButton left_btn;

	private ImageButton right_btn;

	private TextView tv_data;

	private MagicTextView tv_day;

	private ImageView ringview1;

	private ImageView ringview2;

	private HomeResult2 result;

	private LinearLayout home_data;

	private ImageView home_pull;

	private ImageView home_time;

	private TextView tv_hometext1;

	private TextView tv_hometext2;

	private TextView tv_hometext3;

	private Typeface type;

	private TextView home_empty;

	private List<AnimItem> list;
	
	public static boolean bChange = false;
	
	/**
	 * Set true only when the release-day count is non-zero; it lets a click on home_data move to
	 * the second tab and stops onTouch from opening RemindActivity.
	 */
	public boolean cNext = false;
	
	public boolean isFirst = true;

	@Override
	protected void initView() {
		hideTopTitleView();

		left_btn = (ImageButton) findViewById(R.id.left_imbtn);
		right_btn = (ImageButton) findViewById(R.id.right_imbtn);

		home_empty = (TextView) findViewById(R.id.home_empty);
		tv_data = (TextView) findViewById(R.id.tv_data);
		tv_day = (MagicTextView) findViewById(R.id.tv_day);

		tv_hometext1 = (TextView) findViewById(R.id.tv_hometext1);
		tv_hometext2 = (TextView) findViewById(R.id.tv_hometext2);
		tv_hometext3 = (TextView) findViewById(R.id.tv_hometext3);

		ringview1 = (ImageView) findViewById(R.id.ringView1);
		ringview2 = (ImageView) findViewById(R.id.ringView2);
		home_pull = (ImageView) findViewById(R.id.home_pull);
		home_time = (ImageView) findViewById(R.id.home_time);

		home_data = (LinearLayout) findViewById(R.id.home_data);

		// The counter and the three totals share one typeface loaded from the assets file
		// Building_Typeface.ttf.
		type = Typeface.createFromAsset(getContext().getAssets(),
				"Building_Typeface.ttf");
		tv_day.setTypeface(type);
		tv_hometext1.setTypeface(type);
		tv_hometext2.setTypeface(type);
		tv_hometext3.setTypeface(type);
		
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		home_time.setOnClickListener(this);
		// Starts in touch mode until initViewByDate sees release days; this also turns off clicks
		// on home_time right after its click listener was set.
		canNext(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void onResume() {
		super.onResume();
		startAnimation();
	}

	public void setData() {
		result = ((MainActivity) mContext).getData();
		initViewByDate(result);
	}
	
	/**
	 * true puts home_data and home_time in click mode; false makes them unclickable and routes
	 * their touches to onTouch. In click mode home_data keeps any touch listener from an earlier
	 * false call, but onTouch ignores home_data while cNext is true.
	 */
	public void canNext(boolean flag){
		if(flag){
				home_data.setOnClickListener(this);
				home_time.setOnTouchListener(null);
				home_time.setOnClickListener(this);
				
		}else{
			home_data.setClickable(false);
			home_data.setOnTouchListener(this);
			home_time.setClickable(false);
			home_time.setOnTouchListener(this);
		}
		
	}

	private void initViewByDate(HomeResult2 result) {
		if (result != null) {

			tv_day.setText(GuestUtils.fnum5.format(result.marketingData
					.getTotalReleaseDays()));
			
			// Zero release days shows the empty text and switches to touch mode, so touching the
			// panel opens RemindActivity; any other count enables click mode, where the panel
			// opens the second tab.
			if (result.marketingData.getTotalReleaseDays() == 0) {
				home_empty.setText(R.string.home_txt_02);
				cNext = false;
				isFirst = true;
				canNext(false);
			}else{
				home_empty.setText(R.string.home_txt_03);
				cNext = true;
				canNext(true);
			}

			// The range is the start and end times, each formatted by Utils.formatDateYYYYMMDD,
			// joined with "至".
			tv_data.setText(Utils.formatDateYYYYMMDD(result.startTime) + "至"
					+ Utils.formatDateYYYYMMDD(result.endTime));

			tv_hometext1.setText(result.marketingData
					.getAdvertisementDisplayToWan());
			tv_hometext2.setText(result.marketingData
					.getAdvertisementClickQuantityToWan());
			tv_hometext3.setText(result.marketingData
					.getAdvertisementCustomerQuantityALLToWan());
		}
	}

	public void startAnimation() {
		// Reloads the data first so the counter scrolls to the fresh value.
		setData();

		// The scroll target is parsed from tv_day's own text, so that text must parse as a double
		// even when no result has been set; otherwise Double.parseDouble throws
		// NumberFormatException.
		tv_day.startScroll(Double.parseDouble(tv_day.getText().toString()));

		list = new ArrayList<AnimItem>();
		if (list != null) {
			list.clear();
		}

		list.add(AnimUtil.setItem(ringview1, R.anim.ring_up));
		list.add(AnimUtil.setItem(ringview2, R.anim.ring_down));
		list.add(AnimUtil.setItem(home_pull, R.anim.home_next));
		AnimUtil.startAnim(list, mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_imbtn:
			MainActivity main = (MainActivity) mContext;
			main.getSlidingMenu().toggle(true);
			break;
		case R.id.right_imbtn:
			Intent mIntent = new Intent(mContext, HouseSelectActivity.class);
			startActivityForResult(mIntent, 305);
			break;
		case R.id.home_data:
			if(cNext){
				MainActivity main2 = (MainActivity) mContext;
				main2.selectTab2();
			}
			break;
		case R.id.home_time:
			Intent mIntent2 = new Intent(mContext, FiltrateActivity.class);
			mIntent2.putExtra("show_Time", getString(R.string.other));
			startActivityForResult(mIntent2, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both requests trigger a reload only when a result intent comes back: the house selector
		// must answer with code 305 and the filter screen with code 100.
		if (requestCode == 305 && resultCode == 305) {
			if (data != null) {
				((MainActivity) mContext).DataChange();
			}
		}
		if (requestCode == 0 && resultCode == 100) {
			Log.d("aa", "aa");
			if (data != null) {
				((MainActivity) mContext).DataChange();
			}
		}
	}

	/**
	 * Acts only on ACTION_DOWN and returns false so the event is not consumed; home_data opens
	 * RemindActivity only while cNext is false, and home_time opens the filter screen the same way
	 * its click does.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.home_data:
				if(!cNext){
					Intent intent = new Intent(mContext,RemindActivity.class);
					startActivity(intent);
				}
				
				break;

			case R.id.home_time:
				Intent mIntent2 = new Intent(mContext, FiltrateActivity.class);
				mIntent2.putExtra("show_Time", getString(R.string.other));
				startActivityForResult(mIntent2, 0);
				break;

			default:
				break;
			}
			break;
		}
		return false;
	}
}
