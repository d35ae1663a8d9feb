/*
 * Shows an indeterminate progress dialog while the task runs and a toast when it succeeds, both
 * labelled from an optional action message. onPreExecute builds the text "正在" + actionMsg and
 * hands it to toShowProgressMsg, which runs on postSafety and either relabels the open dialog or
 * creates and shows a new one. onFinished closes that dialog before the parent's finish handling.
 * onSuccess toasts actionMsg + "成功". When actionMsg is null or empty, neither the automatic dialog
 * nor the toast appears.
 */
package com.quavanor.mobile.net;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.quavanor.mobile.util.AndroidUtils;
import com.quavanor.mobile.util.LogUtils;

public abstract class BaseAsyncTaskWithDialog extends BaseAsyncTaskShowException {

	private final String TAG = LogUtils.getTag(getClass());
	/**
	 * 要处理事件的消息名
	 */
	private String actionMsg;

	public BaseAsyncTaskWithDialog(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param context
	 * @param actionMsg
	 *            要处理事件的消息名
	 */
	public BaseAsyncTaskWithDialog(Context context, String actionMsg) {
		super(context);
		this.actionMsg = actionMsg;
	}

	private void clossProgressDialog() {
		debug("clossProgressDialog");
		AndroidUtils.clossDialog(progressDialog);
	}

	protected void debug(String msg) {
		LogUtils.debug(TAG, msg);
	}

	private String getActionMsg() {
		return "正在" + actionMsg;
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * @param msg
	 *            要弹出的提示消息<br>
	 * 
	 * @return 要显示的等待对话框
	 */
	protected Dialog getProgressDialog(String msg) {
		ProgressDialog dialog = new ProgressDialog(getContext());
		dialog.setIndeterminate(true);
		dialog.setMessage(msg);
		return dialog;
	}

	private String getSuccessMsg() {
		return actionMsg + "成功";
	}

	private boolean isMsgExist() {
		return !TextUtils.isEmpty(actionMsg);
	}

	/**
	 * Holds the one dialog shared by show, relabel and close, so repeated progress messages reuse
	 * a single window.
	 */
	protected Dialog progressDialog;

	@Override
	protected void onCancelled() {
		debug("onCancelled");
		super.onCancelled();
	}

	@Override
	protected void onFinished() {
		debug("onFinished");
		// Closing first means the dialog is already gone when the parent's onFinished runs.
		clossProgressDialog();
		super.onFinished();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		toShowActionMsg();
	}

	@Override
	protected void onSuccess() {
		toShowSuccessMsg();
	}

	private void toShowActionMsg() {
		if (isMsgExist()) {
			final String msg = getActionMsg();
			toShowProgressMsg(msg);
		}
	}

	/**
	 * 显示进度消息
	 * 
	 */
	protected void toShowProgressMsg(final String msg) {
		debug("toShowProgressMsg");
		postSafety(new Runnable() {

			@Override
			public void run() {
				// A dialog that is still showing is only relabelled. A non-ProgressDialog is
				// relabelled through a public setMessage(String) found by reflection, and any
				// failure there is printed and ignored.
				if (progressDialog != null && progressDialog.isShowing()) {
					if (progressDialog instanceof ProgressDialog) {
						((ProgressDialog) progressDialog).setMessage(msg);
					} else {
						try {
							progressDialog.getClass()
									.getMethod("setMessage", String.class)
									.invoke(progressDialog, msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Goes through the overridable getProgressDialog, so subclasses can supply
					// their own dialog type.
					progressDialog = getProgressDialog(msg);
					progressDialog.show();
				}
			}
		});
	}

	private void toShowSuccessMsg() {
		if (isMsgExist()) {
			final String msg = getSuccessMsg();
			toShowToast(msg);
		}
	}

}
