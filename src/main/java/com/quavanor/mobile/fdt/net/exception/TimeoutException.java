/*
 * Signals a timeout and passes the tag plus the byte count to onTimeout; bytesTransferred stays 0
 * unless the thrower sets it.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 超时异常
 *	{@link TimeoutException}.
 */
public class TimeoutException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = -3023216502725463323L;

	/** 发生错误的时候已经传输的字节数*/
	public int bytesTransferred; 

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onTimeout(tag, bytesTransferred);
	}


}
