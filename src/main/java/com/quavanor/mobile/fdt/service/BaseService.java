/*
 * Base Android service that gives subclasses a debug logger tagged with the runtime class, its own
 * context through getService, and a handler on the main looper so that work such as toasts can be
 * posted to the UI thread from any thread.
 */
package com.quavanor.mobile.fdt.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.quavanor.mobile.fdt.net.service.DefaultService;
import com.quavanor.mobile.util.AndroidUtils;
import com.quavanor.mobile.util.LogUtils;

public class BaseService extends DefaultService {
	private final String TAG = LogUtils.getTag(getClass());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}

	protected void debug(String msg) {
		LogUtils.debug(TAG, msg);
	}

	public Context getService() {
		return getContext();
	}

	/**
	 * Can be called from any thread.
	 */
	public void toShowToast(final String msg) {
		postSafety(new Runnable() {
			@Override
			public void run() {
				AndroidUtils.showMsg(getService(), msg);
			}
		});
	}

	/**
	 * Runs on the main thread.
	 */
	public void postSafety(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
