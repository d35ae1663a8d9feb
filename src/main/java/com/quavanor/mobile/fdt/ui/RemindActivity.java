/*
 * Shows the reminder layout; its close view finishes the activity without setting a result.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.view.View;

import com.quavanor.mobile.fdt.R;

/**
 * 广告尚未投放时的提醒
 */
public class RemindActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
