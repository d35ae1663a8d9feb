/*
 * IntentService that takes appKey and versionCode extras and asks GrayReleaseManager to request
 * and cache an IP. It tries up to TRY_TIMES times. A ChangeEnvironmentException stops the loop and
 * broadcasts the change-environment action. Success broadcasts the get-IP-success action. Any
 * other exception waits 5 seconds and tries again. getIntent builds the start intent with the
 * expected extras, and addAction registers both result actions on a receiver's filter.
 */
package com.quavanor.mobile.service.gray;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.quavanor.mobile.manager.gray.ChangeEnvironmentException;
import com.quavanor.mobile.manager.gray.GrayReleaseManager;

public class GrayReleaseService extends IntentService implements
		IGrayReleaseService {

	/**
	 * With the 5000 ms pause after each failure, 30 tries can spend about 150 seconds sleeping on
	 * the service's worker thread.
	 */
	private static final int TRY_TIMES = 30;

	private final String TAG = getClass().getSimpleName();

	private GrayReleaseManager getGrayReleaseManager() {
		return GrayReleaseManager.getInstance_2(getApplicationContext());
	}

	protected static String getServiceName() {
		return "GrayReleaseService";
	}

	/**
	 * Returns the same filter instance so callers can chain or register it directly.
	 */
	public static IntentFilter addAction(IntentFilter filter) {
		filter.addAction(ACTION_GET_IP_SUCCESS);
		filter.addAction(ACTION_CHANGE_ENVIRONMENT);
		return filter;
	}

	public static Intent getIntent(Context context, String appKey,
			String versionCode) {
		Intent service = new Intent();
		service.setClass(context, GrayReleaseService.class);
		service.putExtra(APP_KEY, appKey);
		service.putExtra(VERSION_CODE, versionCode);
		return service;
	}

	public GrayReleaseService() {
		super(getServiceName());
		debug("服务：" + getClass().getSimpleName());
	}

	private void debug(String msg) {
		Log.d(TAG, msg);
	}

	private void error(String msg) {
		Log.e(TAG, msg);
	}

	@Override
	public void onDestroy() {
		debug("销毁获取IP服务");
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle data = intent.getExtras();
		if (data != null) {
			// The extras are cast to String, so a non-String value under either key throws
			// ClassCastException.
			String appKey = (String) data.get(APP_KEY);
			String versionCode = (String) data.get(VERSION_CODE);
			if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(versionCode)) {
				// If all 30 tries fail, no broadcast is sent, and the service simply returns.
				for (int tryTimes = 0; tryTimes < TRY_TIMES; tryTimes++) {
					debug("第" + (tryTimes + 1) + "次尝试获取IP");
					try {
						GrayReleaseManager grayReleaseManager = getGrayReleaseManager();
						grayReleaseManager.requestIpAndCache(appKey,
								versionCode);
						sendBroadcastGetIpSuccess();
						debug("获取成功");
						break;
					} catch (ChangeEnvironmentException e) {
						e.printStackTrace();
						sendBroadcastChangeEnvironment();
						break;
					} catch (Exception e) {
						e.printStackTrace();
						debug("获取失败，5秒后重新获取");
						SystemClock.sleep(5000);
					}
				}
			} else {
				error("appKey或者versionCode不能为空");
			}
		} else {
			error("GrayReleaseService需要传入appKey和versionCode参数");
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		debug("开启获取IP服务");
		super.onStart(intent, startId);
	}

	/**
	 * Only the action is set, so any receiver whose filter came from addAction gets this
	 * broadcast.
	 */
	private void sendBroadcastChangeEnvironment() {
		debug("发送需要重新登录广播");
		Intent intent = new Intent();
		intent.setAction(ACTION_CHANGE_ENVIRONMENT);
		sendBroadcast(intent);
	}

	private void sendBroadcastGetIpSuccess() {
		debug("发送获取IP成功广播");
		Intent intent = new Intent();
		intent.setAction(ACTION_GET_IP_SUCCESS);
		sendBroadcast(intent);
	}
}
