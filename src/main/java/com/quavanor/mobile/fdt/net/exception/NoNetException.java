/*
 * Signals that no network was available before connecting; dispatch calls onNoNet with the tag.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 打开网络之前发现没有网络的异常
 *	{@link NoNetException}.
 */
public class NoNetException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = -3293889994256828061L;

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onNoNet(tag);
	}


}
