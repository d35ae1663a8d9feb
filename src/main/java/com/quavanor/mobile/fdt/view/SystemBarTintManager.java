package com.quavanor.mobile.fdt.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Paints a view behind a translucent status bar (API 19 and later). Nothing is drawn when the
 * window's status bar is not translucent.
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		if (Build.VERSION.SDK_INT < 19) {
			return;
		}
		int flags = activity.getWindow().getAttributes().flags;
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
			return;
		}
		mStatusBarTintView = new View(activity);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 0);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		decorView.addView(mStatusBarTintView);
		if (Build.VERSION.SDK_INT < 20) {
			// API 19 has no window insets listener: the tint takes the system's status bar height.
			int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			params.height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
			return;
		}
		// From API 20, as tall as the status bar the window really has (none on a host without one).
		decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				params.height = insets.getSystemWindowInsetTop();
				return v.onApplyWindowInsets(insets);
			}
		});
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
