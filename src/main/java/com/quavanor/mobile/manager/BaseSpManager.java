/*
 * Opens the file named by getSpFileName in MODE_PRIVATE on each call; getEdit returns a new editor
 * each time, so keep one editor until its changes are applied.
 */
package com.quavanor.mobile.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A manager over one SharedPreferences file, named by the subclass.
 */
public abstract class BaseSpManager extends BaseManager {

	public BaseSpManager(Context context) {
		super(context);
	}

	protected abstract String getSpFileName();

	protected SharedPreferences getSp() {
		return context.getSharedPreferences(getSpFileName(), Context.MODE_PRIVATE);
	}

	protected SharedPreferences.Editor getEdit() {
		return getSp().edit();
	}
}
