package com.quavanor.mobile.exception;

/**
 * Root of the app's exceptions. Unchecked, so callers may let it pass without a throws clause.
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(String detailMessage) {
		super(detailMessage);
	}
}
