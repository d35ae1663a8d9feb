package com.quavanor.mobile.exception;

/**
 * No network is available, so no call is made.
 */
public class NetworkNotValidException extends BaseException {

	private static final long serialVersionUID = 1L;

	public NetworkNotValidException() {
		super("network not valid.");
	}
}
