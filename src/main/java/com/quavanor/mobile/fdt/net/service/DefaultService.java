/*
 * Abstract service base that serves as its own result callback and error listener through a proxy
 * built in onCreate; the callbacks default to no-ops and false. Unlike the activity and fragment
 * bases, it keeps no task reference. Launches therefore run side by side and the service cancels
 * none of them. The returned loader is the only handle for cancelling a task.
 */
package com.quavanor.mobile.fdt.net.service;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.net.task.TaskCallbackExceptionListener;

public abstract class DefaultService extends Service implements TaskCallbackExceptionListener {

	private AsyncTaskCallbackProxy mProxy = null;

	@Override
	public void onCreate() {
		super.onCreate();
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
		// Throws NullPointerException if used before onCreate has built the proxy.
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
	
	public AsyncTaskLoader launchAsyncTask(IParams param, String host, String encode) {
		// Each call makes a fresh loader; the null host and encoding from the one-argument
		// overload are passed through.
		AsyncTaskLoader taskLoader = new AsyncTaskLoader(this);
		taskLoader.setEncoding(encode);
		taskLoader.setPriorityHostName(host);

		taskLoader.execute(param);
		return taskLoader;
	}

}
