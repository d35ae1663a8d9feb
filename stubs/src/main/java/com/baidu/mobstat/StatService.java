// Stands in for the Baidu mobile statistics service (com.baidu.mobstat), which Maven Central does not serve.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/** Only logs the events and page visits it is told of. */
public class StatService {
	private static final String TAG = "StatService";

	public static void onEvent(Context context, String eventId, String label, int acc) {
		Log.d(TAG, "event " + eventId + " " + label + " " + acc);
	}

	public static void onPageStart(Context context, String pageName) {
		Log.d(TAG, "page start " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.d(TAG, "page end " + pageName);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}
}
