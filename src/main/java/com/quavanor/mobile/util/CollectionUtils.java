/*
 * Forwards the collection emptiness check to Utils.isEmpty in the app's util package.
 */
package com.quavanor.mobile.util;

import com.quavanor.mobile.fdt.util.Utils;

import java.util.Collection;

public class CollectionUtils {

	/**
	 * True for null or empty.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return Utils.isEmpty(collection);
	}
}
