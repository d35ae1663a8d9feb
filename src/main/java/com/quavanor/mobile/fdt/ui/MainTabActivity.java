/*
 * Switches between four tab fragments chosen by a bottom radio group, using tags "0" to "3" that
 * match the button order. changeFragment hides the current fragment and either adds the chosen one
 * under its tag or shows it again, so each fragment is built once and keeps its state. thetag
 * records which tab is shown; onKeyDown sends back presses to tab 0 before finishing, and a result
 * carrying data returns to tab 0 and sets Tab_Home_Fragment.bChange.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.tab.Tab_Analysis_Fragment;
import com.quavanor.mobile.fdt.fragment.tab.Tab_Home_Fragment;
import com.quavanor.mobile.fdt.fragment.tab.Tab_MoreFragment;
import com.quavanor.mobile.fdt.fragment.tab.Tab_News_Fragment;

public class MainTabActivity extends BaseActivity {
	private RadioGroup m_radioGroup;
	private FragmentManager mFragManager;
	/**
	 * Tag of the fragment now shown; it is null until the first changeFragment call.
	 */
	private String thetag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);
		init();
	}

	@Override
	protected void onResume() {
		Log.e("MainTabActivity", "onResume");
		super.onResume();
	}

	private void init() {
		mFragManager = getSupportFragmentManager();
		m_radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		m_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.RadioButton0:
					changeFragment("0");
					break;
				case R.id.RadioButton1:
					changeFragment("1");
					break;

				case R.id.RadioButton2:
					changeFragment("2");
					break;

				case R.id.RadioButton3:
					changeFragment("3");
					break;
				}
			}
		});
		// Checking the first button goes through the listener, which fills the content by calling
		// changeFragment.
		selectTab(0);
	}

	public void selectTab(int idx) {
		((RadioButton) m_radioGroup.getChildAt(idx)).toggle();
	}

	private void changeFragment(String tag) {
		// Choosing the tab already shown does nothing. On the first call thetag is null, so no
		// fragment is found to hide.
		if (!tag.equals(thetag)) {
			// 隐藏当前的Fragment 
			Fragment curFragment = mFragManager.findFragmentByTag(thetag);
			if (curFragment != null) {
				FragmentTransaction transaction = mFragManager
						.beginTransaction();
				transaction.hide(curFragment);
				transaction.commit();
			}
			thetag = tag;
			// 如果被点击的Fragment没创建，则创建，否则显示
			Fragment fragment = mFragManager.findFragmentByTag(tag);
			if (fragment == null) {
				Fragment tmpf = null;
				// Tags only come from the listener above, so they are always "0" to "3".
				switch (Integer.parseInt(tag)) {
				case 0:
					tmpf = new Tab_Home_Fragment();
					break;

				case 1:
					tmpf = new Tab_News_Fragment();
					break;

				case 2:
					tmpf = new Tab_Analysis_Fragment();
					break;
				case 3:
					tmpf = new Tab_MoreFragment();
					break;
				}
				// Added under its tag so that later findFragmentByTag calls can hide or show it.
				mFragManager.beginTransaction()
						.add(R.id.realtabcontent, tmpf, tag).commit();
			} else {
				mFragManager.beginTransaction().show(fragment).commit();
			}

		}


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result intent sends the user to the home tab.
		if (data != null) {
			selectTab(0);
			Tab_Home_Fragment.bChange = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeats of a held back key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// On tabs 1 to 3, back returns to tab 0 and consumes the key; on tab 0 it finishes the
			// activity and passes the key to the superclass.
			if (Integer.parseInt(thetag) != 0) {
				((RadioButton) m_radioGroup.getChildAt(0)).toggle();
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
