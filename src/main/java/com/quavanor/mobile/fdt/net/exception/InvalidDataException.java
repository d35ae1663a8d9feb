/*
 * Reports invalid response data; on dispatch it calls onParseException with the tag, the same
 * callback ParseDataException uses, and drops the boolean it returns.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 解析数据的过程发生异常 
 * 一般是数据无效引起的  或者本地bug
 *	{@link InvalidDataException}.
 */
public class InvalidDataException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = 2719479430602575378L;

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onParseException(tag);
	}


}
