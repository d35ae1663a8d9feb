/*
 * Carries a server status code in tag and its message in arg1.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 指定的异常码在服务器上的表现
 *
 */
public class SpecifyStatusCodeException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = 1107280412050072006L;

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		// tag must be a non-null Integer and arg1 a String or null; a null tag fails on unboxing,
		// and other types fail on the casts.
		listener.onSpecifyStatusCodeException((Integer)tag, (String) arg1);
	}


}
