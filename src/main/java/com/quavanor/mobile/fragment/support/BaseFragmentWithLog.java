/*
 * Adds debug logging around the base fragment. Each lifecycle callback and setup hook logs its own
 * name and then defers to the superclass, so the setup order of BaseFragmentWithCore appears in
 * the log. Argument reads are logged with their values, and a host that is not a
 * BaseFragmentActivity is reported as a warning.
 */
package com.quavanor.mobile.fragment.support;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.mobile.activity.BaseFragmentActivity;
import com.quavanor.mobile.util.LogUtils;

public class BaseFragmentWithLog extends BaseFragmentWithCore {
	/**
	 * getClass() yields the runtime subclass, so each concrete fragment logs under its own tag.
	 */
	private final String TAG = LogUtils.getTag(getClass());

	@Override
	public void afterViews() {
		// Subclasses that override afterViews, initExtras, initInject or initViews lose these log
		// lines unless they call super.
		debug("afterViews");
	}

	@Override
	protected View onCreateViewInflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		debug("onCreateViewInflate");
		return super.onCreateViewInflate(inflater, container, savedInstanceState);
	}

	public void debug(String msg) {
		LogUtils.debug(TAG, msg);
	}

	public void warn(String msg) {
		LogUtils.warn(TAG, msg);
	}

	@Override
	public Object getArgument(String key) {
		Object result = super.getArgument(key);
		// Logs after the lookup, so a missing or unreadable argument shows as key=null.
		debug(key + "=" + result);
		return result;
	}

	@Override
	public void initExtras() {
		debug("initExtras");
	}

	@Override
	public void initInject() {
		debug("initInject");
	}

	@Override
	public void initViews() {
		debug("initViews");
	}

	/** Overrides **/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		debug("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		debug("onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		debug("onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		debug("onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		debug("onCreate");
		// Logs before delegating, so onCreate appears ahead of the initInject and initExtras lines
		// it triggers.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		debug("onCreateView");
		// Logged before the reuse check, so a following onCreateViewInflate line marks a fresh
		// inflation.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		debug("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		debug("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		debug("onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		debug("onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		debug("onResume");
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		debug("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		debug("onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		debug("onStop");
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		debug("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		debug("onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public BaseFragmentActivity getFragmentActivity() {
		BaseFragmentActivity fragmentActivity = super.getFragmentActivity();
		if (fragmentActivity == null) {
			// getCache and setCache reach this through BaseFragmentWithCache, so each cache call
			// under a foreign host logs this warning.
			warn("The fragment's activity is not BaseFragmentActivity. May be something is wrong.");
		}
		return fragmentActivity;
	}
}
