/*
 * Delegates a key-value cache to the host activity when it is a BaseFragmentActivity; otherwise
 * setCache does nothing and getCache returns null.
 */
package com.quavanor.mobile.fragment.support;

import com.quavanor.mobile.activity.BaseFragmentActivity;

import java.io.Serializable;

public class BaseFragmentWithCache extends BaseFragmentWithLog {
	public void setCache(String key, Serializable objValue) {
		BaseFragmentActivity fragmentActivity = getFragmentActivity();
		if (fragmentActivity != null) {
			fragmentActivity.setCache(key, objValue);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getCache(String key) {
		debug("getCache");
		T result = null;
		BaseFragmentActivity fragmentActivity = getFragmentActivity();
		if (fragmentActivity != null) {
			// Unchecked cast: a wrong T surfaces as a ClassCastException at the caller's
			// assignment.
			result = (T) fragmentActivity.getCache(key);
		}
		debug(key + "=" + result);
		return result;
	}
}
