/*
 * Runs one request on a background thread through DataHandleService. It uses the FrameworkLoader
 * encoding and timeout, and the shared host, unless a setter replaces them before execute. Any
 * failure is turned into a NetException. The callback's handler then gets a message with what 0
 * and that exception, or null on success, unless the task was cancelled. The result goes to
 * onPostExecute, which offers it to preResolveResult and passes it to resolveResultData unless it
 * was consumed.
 */
package com.quavanor.mobile.fdt.net.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.quavanor.mobile.fdt.net.FrameworkLoader;
import com.quavanor.mobile.fdt.net.exception.NetArgumentException;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.exception.NetOccurException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.util.Log;

public class AsyncTaskLoader extends AsyncTask<IParams, Void, IResult> {
    private final static String TAG = AsyncTaskLoader.class.getSimpleName();

    private static FrameworkLoader mFrameworkLoader = FrameworkLoader.getInstance();
    /**
     * Read once when the class is loaded and shared by every loader.
     */
    private static String mHost = mFrameworkLoader.getHost();

    private TaskCallbackExceptionListener mCallback;
    private String mPriorityHost;
    private String mEncoding;
    private int mTimeout;

    public AsyncTaskLoader(TaskCallbackExceptionListener callback) {
        mEncoding = mFrameworkLoader.getRequestEncode();
        mTimeout = mFrameworkLoader.getRequestTimeout();
        mCallback = callback;
    }

    public void setPriorityHostName(String host) {
        mPriorityHost = host;
    }

    public void setEncoding(String encoding) {
        if (encoding != null) {
            mEncoding = encoding;
        }
    }

    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    public void cancelTask() {
        cancel(true);
    }

    @Override
    protected IResult doInBackground(IParams... params) {
        IResult result = null;
        NetException netException = null;
        DataHandleService service = new DataHandleService(mCallback.getContext());

        try {
            if (params.length == 0) {
                throw new NetArgumentException("params length must not be 0.");
            }

            // A priority host set on this loader wins; when it is null, the shared default host is
            // used.
            result = service.getResultByParams(params[0], mPriorityHost == null ? mHost
                    : mPriorityHost, mEncoding, mTimeout);
        } catch (NetException e) {
            netException = e;
            Log.w(TAG, e);
        } catch (IllegalStateException e) {
            // An IllegalStateException is reported to the handler as an argument error rather than
            // a generic failure.
            netException = new NetArgumentException(e.getMessage());
            Log.w(TAG, e);
        } catch (Exception e) {
            netException = new NetOccurException();
            Log.w(TAG, e);
        } finally {
            // Running in finally, the message is sent in every outcome, on the background thread,
            // before onPostExecute runs.
            sendMessage(netException);
        }

        return result;
    }

    @Override
    protected void onPostExecute(IResult result) {
        // After a failure the result is null, so nothing is resolved; a true preResolveResult also
        // stops resolution.
        if (result != null && !mCallback.preResolveResult(result)) {
            mCallback.resolveResultData(result);
        }
    }

    private void sendMessage(NetException netException) {
        Handler commonHandler = mCallback.getCallbackHandler();
        // Cancelled tasks and callbacks without a handler get no message.
        if (!isCancelled() && commonHandler != null) {
            commonHandler.obtainMessage(0, netException).sendToTarget();
        }
    }
}
