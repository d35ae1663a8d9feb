package com.quavanor.mobile.manager;

import android.content.Context;

import com.quavanor.mobile.util.LogUtils;

/**
 * Base of the managers: holds the application context and logs under the subclass's name.
 */
public class BaseManager {
	private final String TAG = LogUtils.getTag(getClass());

	protected Context context;

	public BaseManager(Context context) {
		this.context = context;
	}

	protected void debug(String msg) {
		LogUtils.debug(TAG, msg);
	}
}
