/*
 * Base fragment that drives a fixed setup order and supplies small helpers. onCreate restores
 * saved state, then runs initInject and initExtras before super.onCreate. onCreateView reuses an
 * existing root view or inflates getLayoutId(), and onViewCreated then calls initViews and
 * afterViews. The remaining helpers cover broadcast registration, argument lookup, view lookup on
 * the root view, toasts, and UI-thread posting gated by a network check.
 */
package com.quavanor.mobile.fragment.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.mobile.activity.BaseFragmentActivity;
import com.quavanor.mobile.util.AndroidUtils;
import com.quavanor.mobile.util.AssertUtils;

public class BaseFragmentWithCore extends Fragment {

	public boolean isResultOK(int resultCode) {
		return Activity.RESULT_OK == resultCode;
	}

	public void afterViews() {
	}

	/**
	 * Returns null when there are no arguments, the key is absent, or reading the value as
	 * Serializable fails with ClassCastException.
	 */
	public Object getArgument(String key) {
		Object result = null;
		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey(key)) {
			try {
				result = arguments.getSerializable(key);
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 
	 * @Title: registerReceiverLocal
	 * @Description: 如果 是局部的广播用LocalBroadCast
	 * @param receiver
	 * @param intentFilter
	 * @return: void
	 */
	protected void registerReceiverLocal(BroadcastReceiver receiver, IntentFilter intentFilter) {
		getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
	}

	/**
	 * 
	 * @Title: unregisterReceiverLocal
	 * @Description: 注销本地广播接收器
	 * @param receiver
	 * @return: void
	 */
	protected void unregisterReceiverLocal(BroadcastReceiver receiver) {
		getLocalBroadcastManager().unregisterReceiver(receiver);
	}

	/**
	 * 
	 * @Title: getLocalBroadcastManager
	 * @Description:发送接收本地广播
	 */
	protected LocalBroadcastManager getLocalBroadcastManager() {
		// The manager is obtained from getActivity() on each call, so call the local broadcast
		// helpers only while the fragment is attached.
		return LocalBroadcastManager.getInstance(getActivity());
	}

	/**
	 * 
	 * @Title: unregisterReceiver
	 * @Description: 通过Activity注销全局广播接收器
	 * @param receiver
	 * @return: void
	 */

	protected void unregisterReceiver(BroadcastReceiver receiver) {
		// Global registration and unregistration both go through getActivity(), so they also need
		// an attached fragment.
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * 
	 * @Title: registerReceiver
	 * @Description: 通过Activity注册全局广播接收器
	 * @param receiver
	 * @param intentFilter
	 * @return: void
	 */
	protected void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findViewByIdExist(int id) {
		// Searches the root view through findViewById below, so before a root view exists the
		// result is null and goes to AssertUtils.notNull.
		T t = (T) findViewById(id);
		AssertUtils.notNull(t, "找不到id对应的view.");
		return t;
	}

	/**
	 * Subclasses override this to name the layout that onCreateViewInflate inflates; the base
	 * returns 0.
	 */
	public int getLayoutId() {
		return 0;
	}

	public void initExtras() {
	}

	public void initInject() {
	}

	public void initViews() {
	}

	/** Overrides **/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restoration runs before the init hooks, so state set in onRestoreInstanceState is in
		// place when initInject and initExtras run.
		if (null != savedInstanceState) {
			onRestoreInstanceState(savedInstanceState);
		}
		initInject();
		initExtras();
		super.onCreate(savedInstanceState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}


	/**
	 * onCreateView中复用已存在的view，缺点就是一开始就会显示view上旧数据
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View cachedView = getView();
		if (null != cachedView) {
			return cachedView;
		}
		// Subclasses override onCreateViewInflate rather than this method, which keeps the reuse
		// check above.
		View onCreateViewInflate = onCreateViewInflate(inflater, container, savedInstanceState);
		return onCreateViewInflate;

	}

	protected View onCreateViewInflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a container, attachToRoot() decides attachment (default false); without one, the
		// layout is inflated with no parent.
		return container != null ? inflater.inflate(getLayoutId(), container, attachToRoot()) : inflater.inflate(getLayoutId(), null);

	}

	/**
	 * Only consulted when a container exists; returning true would add the inflated layout to the
	 * container during inflation.
	 */
	protected boolean attachToRoot() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews runs before afterViews, and both run after the root view exists, so
		// findViewById returns views in them.
		initViews();
		afterViews();
	}

	/**
	 * 
	 * @Title: postNetworkSafety
	 * @Description: 检查网络
	 * @param runnable
	 * @return: void
	 */
	public void postNetworkSafety(Runnable runnable) {
		// The task runs only when both the network check and toCheckData pass. A failed network
		// check has already shown a toast, and the task is dropped.
		if (toCheckNetwork() && toCheckData()) {
			runOnUiThreadSafety(runnable);
		}
	}

	@Deprecated
	public void postSafety(Runnable runnable) {
		runOnUiThreadSafety(runnable);
	}

	public void runOnUiThreadSafety(Runnable runnable) {
		AndroidUtils.runOnUiThreadSafety(getActivity(), runnable);
	}

	/**
	 * Override to add a precondition for postNetworkSafety; returning false skips the task without
	 * any message.
	 */
	public boolean toCheckData() {
		return true;
	}

	public boolean toCheckNetwork() {
		boolean result = true;
		if (!AndroidUtils.isNetworkValid(getActivity())) {
			toShowToast("当前网络不可用");
			result = false;
		}
		return result;
	}

	/**
	 * 在Fragment的根View中查找View元素, 根View不存在时返回null
	 * 
	 * @param id
	 * @return
	 */
	public View findViewById(int id) {
		View view = getView();
		if (view != null) {
			return view.findViewById(id);
		} else {
			return null;
		}
	}

	public void toShowToast(final String msg) {
		runOnUiThreadSafety(new Runnable() {
			@Override
			public void run() {
				AndroidUtils.showMsg(getActivity(), msg);
			}
		});
	}

	public BaseFragmentActivity getFragmentActivity() {
		FragmentActivity activity = getActivity();
		// Returns null when there is no activity or the host is another activity type; getCache
		// and setCache treat null as no cache.
		if (activity instanceof BaseFragmentActivity) {
			activity = (BaseFragmentActivity) activity;
		} else {
			activity = null;
		}
		return (BaseFragmentActivity) activity;
	}

}
