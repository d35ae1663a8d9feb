/*
 * Base of the network failures; each subclass picks its listener callback in onOccur.
 */
package com.quavanor.mobile.fdt.net.exception;

import com.quavanor.mobile.exception.BaseException;
import com.quavanor.mobile.fdt.net.task.ConnectExceptionListener;

/**
 * 发生的异常统一用NetException来表示<br>
 * 子类通过{@link #onOccur(ConnectExceptionListener)}分发到对应的回调.
 */
public abstract class NetException extends BaseException {

	/** serial version. */
	private static final long serialVersionUID = -4314952711119939036L;
	
	/**
	 * Free payload fields set by whoever throws; they start null, and each subclass decides which
	 * of them it forwards.
	 */
	public Object tag;
	public Object arg1;
	public Object arg2;


	public NetException() {
		super("net exception occur.");
	}

	public NetException(String detailMessage) {
		super(detailMessage);
	}	

	public abstract void onOccur(ConnectExceptionListener listener);
	
}
