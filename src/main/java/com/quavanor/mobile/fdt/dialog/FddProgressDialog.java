/*
 * Shows a loading animation with an optional line of text in the FddProgressDialog style, and runs
 * the animation only between onStart and onStop, so it draws only while the dialog is shown.
 */
package com.quavanor.mobile.fdt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.widget.CustomLoadingView;

/**
 * 加载中的进度dialog：加载动画加一行可选的文字
 */
public class FddProgressDialog extends Dialog {

	private final CustomLoadingView mLoadingView;
	private final TextView mMessageView;

	public FddProgressDialog(Context context) {
		super(context, R.style.FddProgressDialog);
		setContentView(R.layout.fdd_progress_dialog);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loading_view);
		// The layout must give the text view the platform id android.R.id.message, or this lookup
		// finds nothing.
		mMessageView = (TextView) findViewById(android.R.id.message);
	}

	/**
	 * An empty message hides the text line.
	 */
	public void setMessage(CharSequence message) {
		mMessageView.setText(message);
		// GONE rather than INVISIBLE, so a dialog without a message takes no space for the line;
		// null counts as empty.
		mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mLoadingView.startDraw();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping here pairs with startDraw in onStart, so a dismissed or hidden dialog no longer
		// animates.
		mLoadingView.stopDraw();
	}
}
