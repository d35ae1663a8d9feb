/*
 * Wraps android.util.Log. A message prints when either its own tag or the shared default tag is
 * loggable at the given level, and a null tag falls back to the default.
 */
package com.quavanor.mobile.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "FangDuoDuo";

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		log(tag, msg, Log.DEBUG);
	}

	public static void error(String tag, String msg) {
		log(tag, msg, Log.ERROR);
	}

	/**
	 * 因为TAG长度限制在23个字符，所以在这里计算tag
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getTag(Class clazz) {
		String tag = clazz.getSimpleName();
		// Example: a 30-character class name is cut to its first 23 characters.
		if (tag.length() > 23) {
			tag = tag.substring(0, 23);
		}
		return tag;
	}

	/**
	 * @param tag
	 * @param level
	 * @return
	 */
	public static boolean isLoggable(String tag, int level) {
		// Either tag passing the check lets the message through, so enabling the default tag
		// enables logging for every class.
		return Log.isLoggable(tag, level) || Log.isLoggable(TAG, level);
	}

	/**
	 * 内部流程控制
	 * 
	 * @param tag
	 * @param msg
	 * @param level
	 */
	private static void log(String tag, String msg, int level) {
		if (isLoggable(tag, level)) {
			final String realTag = tag == null ? TAG : tag;
			Log.println(level, realTag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		log(tag, msg, Log.WARN);
	}

}
