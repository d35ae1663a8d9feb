/*
 * Catch-all network error; dispatch hands the exception itself to onNetExceptionOccur, which is
 * why the proxy's handler does not call that method a second time for it.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 报错相关的异常
 * 未单独定义回调的错误都按此错误处理
 */
public class NetOccurException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = 5816500797032079898L;

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onNetExceptionOccur(this);
	}


}
