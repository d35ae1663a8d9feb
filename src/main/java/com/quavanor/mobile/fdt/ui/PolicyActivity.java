/*
 * Shows the terms of service layout under its title, with a back button in the top bar.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;

import com.quavanor.mobile.fdt.R;

/**
 * 服务条款
 */
public class PolicyActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);
		showLeftBackButton();
		setTopTitle(R.string.title_activity_policy);
	}
}
