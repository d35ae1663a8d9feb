/*
 * Shows five home pages in a vertical pager beside a sliding left menu. onCreate builds the pages
 * and menu, then sends one home-data request; resolveResult stores the reply, saves house and time
 * values to LocalShared, refreshes the menu and starts the first page's animation. Scrolling fills
 * the next page with data, and each page selection runs startAnim, which syncs the radio tab bar
 * and plays each page's entry animation once per load, using the App flags that initFirst resets.
 * onTouch returns the static bSucceed flag, so touches on the pager are swallowed while it is
 * true.
 */
package com.quavanor.mobile.fdt.ui;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.fragment.SlidingMenuFragment;
import com.quavanor.mobile.fdt.fragment.home.EndFragment;
import com.quavanor.mobile.fdt.fragment.home.GuestFragment;
import com.quavanor.mobile.fdt.fragment.home.HomeFragment;
import com.quavanor.mobile.fdt.fragment.home.KeyFragment;
import com.quavanor.mobile.fdt.fragment.home.TransformFragment;
import com.quavanor.mobile.fdt.pojos.news.HomeParams2;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.util.GuestUtils;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.view.SystemBarTintManager;
import com.quavanor.mobile.fdt.view.VerticalViewPager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SlidingFragmentActivity implements View.OnTouchListener {
	private VerticalViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Order matters: a page's index here is also its radio button child index and the index that
	 * setData and startAnim cast by.
	 */
	private List<NewBaseFragment> mFragments = new ArrayList<NewBaseFragment>();
	private RadioGroup m_radioGroup;
	private SlidingMenuFragment leftMenuFragment;
	/**
	 * Stays null until the first reply with code "00000", and onPageScrolled checks for that.
	 */
	private HomeResult2 result;
	/** 是否再次点击推出*/
	private boolean mIsExit;
	public static final int REQUEST_INFO = 100;
	private static final int FLAG_EXIT = 1;
	/**
	 * Static and returned by onTouch: true consumes touches, so the pager cannot be swiped.
	 */
	public static boolean bSucceed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		hideTopTitleView();
		initLeftMenu();
		initViewPager();
		App.IS_MAIN = true;


		// 设置顶部栏颜色
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.top);// 通知栏所需颜色
		// Runs after initViewPager, so the fragments that resolveResult uses already exist.
		loadDate();
	}

	// 设置透明状态栏
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent bit, and AND with its complement clears only that bit,
			// leaving the other window flags as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/** 重置各页面首次动画标志 */
	private void initFirst() {
		// Re-arms every page's entry animation so that startAnim plays it again after a reload.
		App.HOME_FIRST = true;
		App.TRANSFORM_FIRST = true;
		App.GUEST_FIRST = true;
		App.KEYWORD_FIRST = true;
		App.END_FIRST = true;
	}

	/**
	 * The only message handled is FLAG_EXIT, which cancels a pending "press back again" exit.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLAG_EXIT:
				mIsExit = false;
				break;
			}
		}
	};

	/** 初始化ViewPager Fragment & Indicator */
	private void initViewPager() {
		mViewPager = (VerticalViewPager) findViewById(R.id.id_viewpager);

		HomeFragment fragment01 = new HomeFragment();
		TransformFragment fragment02 = new TransformFragment();
		GuestFragment fragment03 = new GuestFragment();
		KeyFragment fragment04 = new KeyFragment();
		EndFragment fragment05 = new EndFragment();
		mFragments.add(fragment01);
		mFragments.add(fragment02);
		mFragments.add(fragment03);
		mFragments.add(fragment04);
		mFragments.add(fragment05);

		// A limit of 4 keeps all four other pages alive, so every one of the five fragments stays
		// created for direct calls.
		mViewPager.setOffscreenPageLimit(4);
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return mFragments.get(arg0);
			}
		};
		mViewPager.setAdapter(mAdapter);
		PageListener listener = new PageListener();
		mViewPager.setOnPageChangeListener(listener);

		m_radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		m_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// rb0 hides the tab bar, and every other tab shows it through checkGroup(1). The
				// setCurrentItem call leads back here through onPageSelected and selectTab; toggle
				// does not uncheck a checked RadioButton, so this does not loop.
				switch (checkedId) {
				case R.id.rb0:
					mViewPager.setCurrentItem(0);
					checkGroup(0);
					break;
				case R.id.rb1:
					mViewPager.setCurrentItem(1);
					checkGroup(1);
					break;

				case R.id.rb2:
					mViewPager.setCurrentItem(2);
					checkGroup(1);
					break;

				case R.id.rb3:
					mViewPager.setCurrentItem(3);
					checkGroup(1);
					break;
				case R.id.rb4:
					mViewPager.setCurrentItem(4);
					checkGroup(1);
					break;
				}
			}
		});
		// Checking rb0 fires the listener above, which moves the pager to page 0.
		selectTab(0);
		checkGroup(0);
		// Touches stay blocked until resolveResult decides from the loaded data.
		bSucceed = true;
		mViewPager.setOnTouchListener(this);
	}

	/**
	 * Assumes child idx of the group is a RadioButton. Calling it on an already checked tab does
	 * nothing.
	 */
	public void selectTab(int idx) {
		((RadioButton) m_radioGroup.getChildAt(idx)).toggle();
	}

	/**
	 * Moves to page 1 and shows the bar; onPageSelected then checks the matching radio button.
	 */
	public void selectTab2() {
		mViewPager.setCurrentItem(1);
		checkGroup(1);
	}

	/**
	 * Uses a default HomeParams2, and the reply arrives in resolveResult.
	 */
	private void loadDate() {
		this.showProgressDialog("");
		HomeParams2 params = new HomeParams2();
		launchAsyncTask(params);
		initFirst();
	}

	/**
	 * Same request as loadDate, but it also returns to page 0 and hides the tab bar before
	 * reloading.
	 */
	public void DataChange() {
		this.showProgressDialog("");
		HomeParams2 params = new HomeParams2();
		launchAsyncTask(params);
		selectTab(0);
		checkGroup(0);
		initFirst();
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		dismissProgressDialog();
		// Any other code only closes the dialog and leaves the stored result and touch state as
		// they were.
		if ("00000".equals(result.code)) {
			this.result = (HomeResult2) result;
			LocalShared shared = new LocalShared(mContext);
			
			// House and time values are saved before App.initTime and the menu refresh run.
			shared.sethouseId(this.result.homePage.getHouseId());
			shared.setHousename(this.result.homePage.getHouseName());
			shared.setStartTime(this.result.startTime);
			shared.setEndTime(this.result.endTime);
			App.initTime();
			leftMenuFragment.DataChange();
			GuestUtils.getTime(GuestUtils.getItem(this.result).getChart().getHour());
			HomeFragment fragment = (HomeFragment) mFragments.get(0);
			// When no release days are recorded, touches stay consumed and paging stays locked;
			// any other count, such as 5, frees the pager.
			if (this.result.marketingData.getTotalReleaseDays() == 0) {
				bSucceed = true;
			} else {
				bSucceed = false;
			}
			fragment.startAnimation();
			((VerticalViewPager) mViewPager).setOnTouchListener(this);
			findViewById(R.id.rl_main).setOnTouchListener(this);
		}
	}

	/**
	 * Returns null before the first successful reply.
	 */
	public HomeResult2 getData() {
		return (result != null) ? result : null;
	}

	/** 控制标签栏显示隐藏 */
	public void checkGroup(int idx) {
		// Index 0 hides the bar and any other index shows it.
		if (idx == 0) {
			m_radioGroup.setVisibility(View.GONE);
		} else {
			m_radioGroup.setVisibility(View.VISIBLE);
		}
	}

	/** 设置Fragment数据,供startAnim启动动画 */
	public void setData(int index) {
		// Forwards to the matching fragment's setData; indexes outside 0–4 are ignored.
		if (index == 0) {
			HomeFragment fragment = (HomeFragment) mFragments.get(index);
			fragment.setData();
		} else if (index == 1) {
			TransformFragment fragment = (TransformFragment) mFragments
					.get(index);
			fragment.setData();
		} else if (index == 2) {
			GuestFragment fragment = (GuestFragment) mFragments.get(index);
			fragment.setData();
		} else if (index == 3) {
			KeyFragment fragment = (KeyFragment) mFragments.get(index);
			fragment.setData();
		} else if (index == 4) {
			EndFragment fragment = (EndFragment) mFragments.get(index);
			fragment.setData();
		}
	}

	/** 动画启动 */
	public void startAnim(int index) {
		// Keeps the radio button and tab bar in line with the page before any animation runs.
		selectTab(index);
		checkGroup(index);
		if (index == 0) {
			HomeFragment fragment = (HomeFragment) mFragments.get(index);
			if (App.HOME_FIRST) {
				fragment.startAnimation();
				App.HOME_FIRST = false;
			}
		} else if (index == 1) {
			TransformFragment fragment = (TransformFragment) mFragments
					.get(index);
			if (App.TRANSFORM_FIRST) {
				fragment.startAnimation();
				App.TRANSFORM_FIRST = false;
			}
		} else if (index == 2) {
			GuestFragment fragment = (GuestFragment) mFragments.get(index);
			if (App.GUEST_FIRST) {
				fragment.startAnimation();
				App.GUEST_FIRST = false;
			}
			// A page chosen by its tab is selected before any scroll has filled it.
			fragment.setData();
			fragment.startAlwaysAnim();
		} else if (index == 3) {
			KeyFragment fragment = (KeyFragment) mFragments.get(index);
			if (App.KEYWORD_FIRST) {
				fragment.startAnimation();
				App.KEYWORD_FIRST = false;
			}
		} else if (index == 4) {
			EndFragment fragment = (EndFragment) mFragments.get(index);
			if (App.END_FIRST) {
				fragment.startAnimation();
				App.END_FIRST = false;
			}

		}
	}

	/**
	 * Handles pager callbacks: scrolling fills the next page and selection triggers its animation.
	 */
	class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the upper page being scrolled from, so arg0+1 is the page coming into view;
			// for example, scrolling between pages 1 and 2 calls setData(2). The check arg0 < 4
			// keeps the index at most 4, and the null check waits for loaded data. This runs on
			// every scroll frame.
			if (result != null && arg0 < 4) {
				setData(arg0 + 1);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			startAnim(arg0);
		}

	}

	private void initLeftMenu() {
		leftMenuFragment = new SlidingMenuFragment();
		setBehindContentView(R.layout.left_menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_left_menu_frame, leftMenuFragment).commit();

		// customize the SlidingMenu
		SlidingMenu menu = getSlidingMenu();
		menu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式,这里设置为边缘触摸
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		menu.setBackgroundImage(R.drawable.menu_bg);
		menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The menu behind grows from 0.75 when closed to 1.0 when open, so half open gives
				// 0.875.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});
		menu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The content above shrinks from 1.0 to 0.8 when fully open, so half open gives
				// 0.9, pivoting on the left edge's midpoint.
				float scale = (float) (1 - percentOpen * 0.2);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}
		});
	}

	@Override
	protected void onLeftButtonPressed(View v) {
		getSlidingMenu().toggle(true);
	}

	@Override
	protected void onRightButtonPressed(View v) {
	}

	@Override
	public void onBackPressed() {
		// 双击推出程序
		mHandler.removeMessages(FLAG_EXIT);
		// Every press re-arms a 3 s reset. A second press within that time finishes the activity;
		// a later one only shows the toast again.
		mHandler.sendEmptyMessageDelayed(FLAG_EXIT, 3000);
		if (mIsExit) {
			mHandler.removeMessages(FLAG_EXIT);
			finish();
		} else {
			mIsExit = true;
			((App) getApplication()).showToast(R.string.back_again_to_exit);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.isUpdate = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event, so the view's own touch handling, including pager
		// swiping, does not run.
		return bSucceed;
	}
}
