/*
 * Converts dip values to pixels with the screen density.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;

public class DisplayUtil {

	/**
	 * dip to pixels, rounded
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 3 dip at density 1.5 gives 4.5 + 0.5 =
		// 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
