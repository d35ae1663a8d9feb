package com.quavanor.mobile.net;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.quavanor.mobile.util.AndroidUtils;

/**
 * A task bound to a Context. The work runs in doInBackgroundShowException; an exception it throws
 * is shown as a toast, else onSuccess runs. onFinished runs after every ending, cancel included.
 */
public abstract class BaseAsyncTaskShowException<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected Context context;
	private Exception exception;

	public BaseAsyncTaskShowException(Context context) {
		this.context = context;
	}

	protected abstract Result doInBackgroundShowException(Params... params) throws Exception;

	@Override
	protected final Result doInBackground(Params... params) {
		try {
			return doInBackgroundShowException(params);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (exception == null) {
			onSuccess();
		} else {
			toShowToast(exception.getMessage());
		}
		onFinished();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		onFinished();
	}

	protected void onFinished() {
	}

	protected void onSuccess() {
	}

	/**
	 * Runs on the UI thread; with an Activity as context, only while it is not finishing.
	 */
	public void postSafety(Runnable runnable) {
		if (context instanceof Activity) {
			AndroidUtils.runOnUiThreadSafety((Activity) context, runnable);
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public void toShowToast(final String msg) {
		postSafety(new Runnable() {
			@Override
			public void run() {
				AndroidUtils.showMsg(context, msg);
			}
		});
	}
}
