// Stand-in for the outside library class com.bytedance.common.utility.log.LogReporter: a log line meant for the
// server's log collection is written to the device log instead.
package com.bytedance.common.utility.log;

import android.content.Context;
import android.util.Log;

public class LogReporter {
    public static void report(Context context, String message) {
        Log.i("LogReporter", String.valueOf(message));
    }
}
