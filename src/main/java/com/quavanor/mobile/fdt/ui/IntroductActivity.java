/*
 * Shows the introduction as a pager of the PAGES images, one page each. Every page but the last
 * carries a swipe arrow. The last carries a button that opens LoginActivity and finishes this
 * activity, so going back does not return to the introduction.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavanor.mobile.fdt.R;

/**
 * 引导页：首次运行或更新后显示，最后一页的按钮进入登录页
 */
public class IntroductActivity extends BaseActivity {

	/**
	 * The array order is the page order, and its length sets both the page count and which page
	 * gets the button.
	 */
	private static final int[] PAGES = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduct);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new IntroductAdapter());
	}

	/**
	 * finish removes the introduction from the back stack once login is opened.
	 */
	private void launchLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	private class IntroductAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own root view, because instantiateItem returns that view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false so the container supplies the layout params; the
			// view is added on its own below.
			View v = LayoutInflater.from(IntroductActivity.this).inflate(R.layout.introduct_item, container, false);
			((ImageView) v.findViewById(R.id.iv_image)).setImageResource(PAGES[position]);
			ImageView glide = (ImageView) v.findViewById(R.id.iv_glide);
			// Tied to the array length, so adding a page moves the button to the new last page.
			if (position == PAGES.length - 1) {
				// The last page ends the introduction.
				glide.setImageResource(R.drawable.guide_03_button);
				glide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						launchLogin();
					}
				});
			} else {
				// A hint to swipe on.
				glide.setImageResource(R.drawable.index_intro_arrow);
			}
			// PagerAdapter expects the adapter to add its page to the container; destroyItem
			// removes it again.
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
