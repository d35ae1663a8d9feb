/*
 * Joins the failure and result callback interfaces into the one type AsyncTaskLoader accepts.
 */
package com.quavanor.mobile.fdt.net.task;

public interface TaskCallbackExceptionListener extends ConnectExceptionListener, AsyncTaskCallBack {

}
