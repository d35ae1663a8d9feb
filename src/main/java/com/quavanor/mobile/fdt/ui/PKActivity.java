package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.CallNumFragment;
import com.quavanor.mobile.fdt.fragment.SlidingMenuFragment;

/**
 * 电话PK：the side menu's other main screen. It shows CallNumFragment and carries MainActivity's
 * left menu, whose house name leads back to MainActivity.
 */
public class PKActivity extends SlidingFragmentActivity {

	private final CallNumFragment mCallNumFragment = new CallNumFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk);
		setTopTitle(R.string.title_activity_pk);
		// The left button opens the menu, as HomeFragment's menu button does.
		setLeftButtonBackground(R.drawable.btn_slide);
		((Button) findViewById(R.id.left_btn)).setText(null);
		App.IS_MAIN = false;

		setBehindContentView(R.layout.left_menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_left_menu_frame, new SlidingMenuFragment())
				.replace(R.id.content_tab, mCallNumFragment).commit();
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
	}

	@Override
	protected void onLeftButtonPressed(View v) {
		getSlidingMenu().toggle(true);
	}

	/**
	 * CallNumFragment opens its feedback screen from this activity, so the result is handed to it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mCallNumFragment.onActivityResult(requestCode, resultCode, data);
	}
}
