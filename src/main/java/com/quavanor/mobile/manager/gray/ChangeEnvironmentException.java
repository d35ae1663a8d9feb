/*
 * Unchecked exception that requestIpAndCache throws once the stored IP key changes.
 */
package com.quavanor.mobile.manager.gray;

public class ChangeEnvironmentException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ChangeEnvironmentException() {
		super();
	}

}
