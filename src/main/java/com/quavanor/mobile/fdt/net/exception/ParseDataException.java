/*
 * Signals a failure while parsing response data; dispatch calls onParseException with the tag and
 * ignores the boolean it returns.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 解析数据的过程发生异常 
 * 一般是数据无效引起的  或者本地bug
 */
public class ParseDataException extends NetException {

	/** serial version. */
	private static final long serialVersionUID = 239427178882343721L;

	@Override
	public void onOccur(ConnectExceptionListener listener) {
		listener.onParseException(tag);
	}

}
