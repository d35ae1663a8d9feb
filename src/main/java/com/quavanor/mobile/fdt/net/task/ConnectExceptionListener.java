/*
 * Callbacks for request failure cases: no network, network error, bad arguments, timeout, parse
 * failure, a general network exception and a specific status code.
 */
package com.quavanor.mobile.fdt.net.task;

import com.quavanor.mobile.fdt.net.exception.NetException;

public interface ConnectExceptionListener {

    void onNoNet(Object tag);

    void onNetError(Object tag);

    void onArguemntException();

    void onTimeout(Object tag, int serviceTag);

    boolean onParseException(Object tag);

    void onNetExceptionOccur(NetException exception);

    void onSpecifyStatusCodeException(int statusCode, String errorMsg);

}
