/*
 * Result-side callbacks for AsyncTaskLoader: preResolveResult may consume a result before
 * resolveResultData, and getCallbackHandler receives error messages.
 */
package com.quavanor.mobile.fdt.net.task;

import android.content.Context;
import android.os.Handler;

import com.quavanor.mobile.fdt.net.result.IResult;

public interface AsyncTaskCallBack {

    void resolveResultData(IResult result);

    boolean preResolveResult(IResult result);

    Context getContext();

    Handler getCallbackHandler();

}
