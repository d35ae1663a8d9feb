package com.quavanor.mobile.activity;

import android.support.v4.app.FragmentActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A FragmentActivity whose fragments share an in-memory cache, kept as long as the activity.
 */
public class BaseFragmentActivity extends FragmentActivity {
	private final Map<String, Serializable> cache = new HashMap<String, Serializable>();

	public void setCache(String key, Serializable value) {
		cache.put(key, value);
	}

	/**
	 * Null when nothing is cached under the key.
	 */
	public Object getCache(String key) {
		return cache.get(key);
	}
}
