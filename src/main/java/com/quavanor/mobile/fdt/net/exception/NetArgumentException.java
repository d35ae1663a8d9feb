/*
 * Signals bad request arguments and can carry a detail message; dispatch calls onArguemntException
 * and passes neither the tag nor any argument fields.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 参数异常
 *
 */
public class NetArgumentException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = 3491773185761122844L;

	public NetArgumentException() {
	}

	public NetArgumentException(String detailMessage) {
		super(detailMessage);
	}

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onArguemntException();
	}




}
