/*
 * Gives a do-nothing implementation of the combined listener and uses it to start AsyncTaskLoader
 * requests. Every failure callback is empty, and both boolean hooks return false, so results are
 * never consumed early. The stored context is what the loader later hands to DataHandleService.
 * The callback handler is taken from an AsyncTaskCallbackProxy built with this object in both
 * argument positions. Each launchAsyncTask call builds its own loader, applies the optional host
 * and encoding, starts it and returns it so the caller can cancel it.
 */
package com.quavanor.mobile.fdt.net.service;

import android.content.Context;
import android.os.Handler;

import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.net.task.TaskCallbackExceptionListener;

public class TaskCallbackExceptionImpl implements TaskCallbackExceptionListener {

    private Context mContext;
    private AsyncTaskCallbackProxy mProxy;

    public TaskCallbackExceptionImpl(Context context) {
        mContext = context;
        mProxy = new AsyncTaskCallbackProxy(this, this);
    }

    @Override
    public void resolveResultData(IResult result) {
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
    public void onTimeout(Object tag, int serviceTag) {
    }

    @Override
    public boolean onParseException(Object tag) {
        return false;
    }

    @Override
    public void onNetExceptionOccur(NetException e) {
    }

    @Override
    public void onSpecifyStatusCodeException(int statusCode, String errorMsg) {
    }

    @Override
    public boolean preResolveResult(IResult result) {
        // Returning false makes AsyncTaskLoader.onPostExecute always go on to resolveResultData
        // for any non-null result.
        return false;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Handler getCallbackHandler() {
        return mProxy.getCallbackHandler();
    }

    /**
     * 启动异步任务
     */
    public AsyncTaskLoader launchAsyncTask(IParams params) {
        return launchAsyncTask(params, null, null);
    }

    /**
     * 启动异步任务(自动处理网络异常的情况但需要设置 TaskCallbackExceptionListener，网络请求返回时调用)
     * 
     * @param host 请求的域名(可不传，使用默认配置的域名)
     * @param encoding 请求的编码格式(可不传，使用默认配置的编码格式)
     * 
     * @return AsyncTaskLoader
     */
    public AsyncTaskLoader launchAsyncTask(IParams params, String host, String encoding) {
        // A new loader is needed per request because an AsyncTask instance can only be executed
        // once.
        AsyncTaskLoader loader = new AsyncTaskLoader(this);
        // A null encoding leaves the FrameworkLoader default in place, since setEncoding ignores
        // null.
        loader.setEncoding(encoding);
        // A null host is stored as is, and the loader then falls back to the shared default host.
        loader.setPriorityHostName(host);
        loader.execute(params);
        return loader;
    }

}
