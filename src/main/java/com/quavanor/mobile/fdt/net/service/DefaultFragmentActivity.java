/*
 * FragmentActivity version of the same callback base, with StatService page tracking added.
 * onCreate builds the proxy whose handler receives errors, and the callbacks do nothing or return
 * false by default. Each launch cancels the previously tracked task. Unlike the other bases,
 * cancelTask is private here, so subclasses can cancel only by launching again or through the
 * returned loader.
 */
package com.quavanor.mobile.fdt.net.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.net.task.TaskCallbackExceptionListener;

public class DefaultFragmentActivity extends FragmentActivity implements TaskCallbackExceptionListener {

	private AsyncTaskCallbackProxy mProxy = null;
	private AsyncTaskLoader mTaskLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mProxy == null) {
			mProxy = new AsyncTaskCallbackProxy(this, this);
		}
	}

	@Override
	public void onNoNet(Object tag) {}

	@Override
	public void onNetError(Object tag) {}

	@Override
	public void onArguemntException() {}
	
	@Override
	public void onTimeout(Object tag, int bytesTransferred) {
	}

	@Override
	public void resolveResultData(IResult result) {}

	@Override
	public boolean preResolveResult(IResult result) {
		return false;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public Handler getCallbackHandler() {
		// Throws NullPointerException if called before onCreate has built the proxy.
		return mProxy.getCallbackHandler();
	}

	@Override
	public void onNetExceptionOccur(NetException ex) {
	}

	@Override
	public boolean onParseException(Object tag) {
		return false;
	}

	@Override
	public void onSpecifyStatusCodeException(int errorCode, String errorMessage) {
		
	}

	public AsyncTaskLoader launchAsyncTask(IParams param) {
		return launchAsyncTask(param, null, null);
	}
	
	/**
	 * Calls cancel(true) on the last loader, if there is one; the loader stays referenced after
	 * that, so a later call cancels the same loader again.
	 */
	private void cancelTask() {
		if (mTaskLoader != null) {
			mTaskLoader.cancel(true);
		}
	}

	public AsyncTaskLoader launchAsyncTask(IParams param, String host, String encode) {
		cancelTask();
		mTaskLoader = new AsyncTaskLoader(this);
		mTaskLoader.setEncoding(encode);
		mTaskLoader.setPriorityHostName(host);

		mTaskLoader.execute(param);
		return mTaskLoader;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the statistics library sees each visible span
		// of this activity.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
	}
	
}
