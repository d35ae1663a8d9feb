/*
 * Base activity that acts as both result callback and error listener for its own tasks. onCreate
 * wraps the activity in a proxy whose handler receives errors. The callbacks here do nothing or
 * return false, so subclasses override the ones they need. Launching cancels the previously
 * tracked task, and onDestroy cancels the current one.
 */
package com.quavanor.mobile.fdt.net.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.net.task.TaskCallbackExceptionListener;

public class DefaultActivity extends Activity implements TaskCallbackExceptionListener {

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
		// Valid only after onCreate; before it mProxy is null and this throws
		// NullPointerException.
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
	
	public void cancelTask() {
		if (mTaskLoader != null) {
			mTaskLoader.cancel(true);
		}
	}

	public AsyncTaskLoader launchAsyncTask(IParams param, String host, String encode) {
		// Cancelling first means at most one loader is tracked; the previous loader gets
		// cancel(true) before it is replaced.
		cancelTask();
		mTaskLoader = new AsyncTaskLoader(this);
		// The null encoding and host from the one-argument overload are handed to the loader
		// unchanged.
		mTaskLoader.setEncoding(encode);
		mTaskLoader.setPriorityHostName(host);

		mTaskLoader.execute(param);
		return mTaskLoader;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
	};

}
