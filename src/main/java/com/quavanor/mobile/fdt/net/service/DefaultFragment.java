/*
 * Support-library fragment version of the same pattern. onCreate wraps the fragment in a proxy for
 * error delivery. Every callback is an empty default, returning false where a value is needed.
 * Each new launch cancels the previous task, and so does onDestroy.
 */
package com.quavanor.mobile.fdt.net.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.net.task.TaskCallbackExceptionListener;

public class DefaultFragment extends Fragment implements TaskCallbackExceptionListener {

	private AsyncTaskCallbackProxy mProxy = null;
	private AsyncTaskLoader mTaskLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mProxy == null) {
			mProxy = new AsyncTaskCallbackProxy(this, this);
		}
	}
	
	@Override
	public void onNoNet(Object tag) {
		
	}

	@Override
	public void onNetError(Object tag) {
		
	}

	@Override
	public void onArguemntException() {
		
	}
	
	@Override
	public void onTimeout(Object tag, int bytesTransferred) {
	}

	@Override
	public void resolveResultData(IResult result) {
		
	}

	@Override
	public boolean preResolveResult(IResult result) {
		return false;
	}

	@Override
	public Context getContext() {
		// getActivity returns null while the fragment is detached, so callbacks that need a
		// context can get null here.
		return getActivity();
	}

	@Override
	public Handler getCallbackHandler() {
		// Needs onCreate to have run first; otherwise mProxy is null and this throws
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
		// The old loader gets cancel(true) before it is replaced, which keeps at most one tracked
		// task per fragment.
		cancelTask();
		mTaskLoader = new AsyncTaskLoader(this);
		mTaskLoader.setEncoding(encode);
		mTaskLoader.setPriorityHostName(host);

		mTaskLoader.execute(param);
		return mTaskLoader;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling after super.onDestroy stops the last launched task once the fragment is gone;
		// earlier tasks were already cancelled when the next one was launched.
		cancelTask();
	};
}
