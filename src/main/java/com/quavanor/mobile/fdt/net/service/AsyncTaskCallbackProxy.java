/*
 * Stands between a task and the component that launched it. Result calls go to the
 * AsyncTaskCallBack and error calls go to the ConnectExceptionListener; each call is skipped, or
 * answered with false or null, when its target is null. Errors arrive on the proxy's own Handler
 * as messages whose obj is a NetException. The handler lets the exception pick its callback and
 * then also reports it through onNetExceptionOccur.
 */
package com.quavanor.mobile.fdt.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.exception.NetOccurException;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.task.AsyncTaskCallBack;
import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;
import com.quavanor.mobile.fdt.net.task.TaskCallbackExceptionListener;

import java.lang.ref.SoftReference;

/**
 * 代理TaskCallback
 */
class AsyncTaskCallbackProxy implements TaskCallbackExceptionListener{
	/** 请求结果的callback. */
	private final AsyncTaskCallBack mCallback;
	private final ConnectExceptionListener mException;
	private final ErrorHandler mHandler;
	
	public AsyncTaskCallbackProxy(AsyncTaskCallBack callback,
			ConnectExceptionListener ls) {
		mCallback = callback;
		mException = ls;
		// Handler's no-argument constructor binds to the current thread's Looper, so the proxy
		// must be built on a thread that has one; the Default components build it in onCreate.
		mHandler = new ErrorHandler(this);
	}
	
	@Override
	public void resolveResultData(IResult result) {
		if(mCallback != null){
			mCallback.resolveResultData(result);
		}
	}

	@Override
	public boolean preResolveResult(IResult result) {
		return mCallback != null ? mCallback.preResolveResult(result) : false;
	}

	@Override
	public Context getContext() {
		return mCallback == null? null : mCallback.getContext();
	}

	@Override
	public Handler getCallbackHandler() {
		return mHandler;
	}
	
	@Override
	public void onNoNet(Object tag) {
		if(mException != null){
			mException.onNoNet(tag);
		}
	}

	@Override
	public void onNetError(Object tag) {
		if(mException != null){
			mException.onNetError(tag);
		}
	}
	@Override
	public void onTimeout(Object tag, int bytesTransferred) {
		if(mException != null){
			mException.onTimeout(tag, bytesTransferred);
		}
	}
	
	@Override
	public void onNetExceptionOccur(NetException ex) {
		if(mException != null){
			mException.onNetExceptionOccur(ex);
		}
	}
	
	
	@Override
	public void onArguemntException() {
		if(mException != null){
			mException.onArguemntException();
		}
	}
	
	@Override
	public boolean onParseException(Object tag) {
		return mException != null ? mException.onParseException(tag) : false;
	}
	
	@Override
	public void onSpecifyStatusCodeException(int errorCode, String errorMessage) {
		if(mException != null){
			mException.onSpecifyStatusCodeException(errorCode, errorMessage);
		}
	};
	
	
	private static class ErrorHandler extends Handler {
		
		/**
		 * The soft reference lets the proxy be collected while messages are still queued; when the
		 * reference has been cleared, handleMessage drops the error.
		 */
		private final SoftReference<AsyncTaskCallbackProxy> mProxy;
		
		public ErrorHandler(AsyncTaskCallbackProxy proxy) {
			mProxy = new SoftReference<AsyncTaskCallbackProxy>(proxy);
		}

		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			if (obj instanceof NetException) {
				NetException exception = (NetException)obj;
				AsyncTaskCallbackProxy proxy = mProxy == null ? null : mProxy.get();
				if (proxy != null) {
					exception.onOccur(proxy);
					// Example: a TimeoutException first reaches onTimeout(tag, bytes) and then
					// onNetExceptionOccur; a NetOccurException already called onNetExceptionOccur
					// inside onOccur, so it is not reported twice.
					if (!(exception instanceof NetOccurException)) {
						proxy.onNetExceptionOccur(exception);
					}
				}
			}
		}
	}
}
