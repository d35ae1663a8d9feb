/*
 * Wraps android.util.Log so that debug and info output obeys one static switch, which starts off,
 * while warnings and errors always reach the platform log.
 */
package com.quavanor.mobile.fdt.net.util;

public class Log {
    /**
     * Shared by every caller in the process; it is false until setEnable(true) runs, so d and i
     * print nothing before that.
     */
    private static boolean isLog = false;

    /**
     * 设置是否输出调试日志（d、i 级别）
     */
    public static void setEnable(boolean flag) {
        isLog = flag;
    }

    public static boolean isEnabled() {
        return isLog;
    }

    public static void d(String tag, String msg) {
        if (isLog)
            android.util.Log.d(tag, msg);
    }

    /**
     * The Throwable overloads log tr.getMessage() as the text and pass tr along for its stack
     * trace, so tr must not be null whenever the call actually logs.
     */
    public static void d(String tag, Throwable tr) {
        if (isLog)
            android.util.Log.d(tag, tr.getMessage(), tr);
    }

    public static void i(String tag, String msg) {
        if (isLog)
            android.util.Log.i(tag, msg);
    }

    public static void i(String tag, Throwable tr) {
        if (isLog)
            android.util.Log.i(tag, tr.getMessage(), tr);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, Throwable tr) {
        android.util.Log.w(tag, tr.getMessage(), tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        android.util.Log.e(tag, tr.getMessage(), tr);
    }

}
