/*
 * Signals a failed network access and dispatches to onNetError, passing along the tag that the
 * thrower set.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 网络访问失败.
 *	{@link NetConnectionException}.
 */
public class NetConnectionException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = 2915070992713117285L;

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onNetError(tag);
	}


}
