/*
 * Shows the about screen with a back button and the app's version name. When Utils returns an
 * empty name, the version_number string resource is used instead, and the result is placed into
 * the version_format string.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.Utils;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		showLeftBackButton();
		setTopTitle(R.string.about);

		TextView version = (TextView) findViewById(R.id.version);
		String appVersionName = Utils.getAppVersionName(this);
		if (Utils.isEmpty(appVersionName)) {
			appVersionName = getResources().getString(R.string.version_number);
		}
		version.setText(getResources().getString(R.string.version_format,
				appVersionName));
	}
}
