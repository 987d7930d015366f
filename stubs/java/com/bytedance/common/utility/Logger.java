// Stand-in for the outside library class com.bytedance.common.utility.Logger: members are added as the app's callers need them.
package com.bytedance.common.utility;

import android.util.Log;

/**
 * Log helper over android.util.Log; debug() tells whether verbose logs are wanted.
 */
public class Logger {
    private static int sLevel = Log.DEBUG;

    public static boolean debug() {
        return sLevel <= Log.DEBUG;
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static void v(String tag, String msg) {
        if (sLevel <= Log.VERBOSE) Log.v(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v("Logger", msg);
    }

    public static void d(String tag, String msg) {
        if (sLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d("Logger", msg);
    }

    public static void i(String tag, String msg) {
        if (sLevel <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i("Logger", msg);
    }

    public static void w(String tag, String msg) {
        if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg), t);
    }
}
