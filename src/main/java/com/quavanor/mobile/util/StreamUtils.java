package com.quavanor.mobile.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

	/**
	 * Null-safe; a failure to close is only printed.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
