// Stand-in for the outside analytics class com.ss.android.common.event.EventLogger: events go to the AppLog stand-in.
package com.ss.android.common.event;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * Analytics events: handed to the analytics stand-in (AppLog), which records them.
 */
public class EventLogger {
    public static void onEvent(Context context, String tag, String label) {
        onEvent(context, tag, label, null, 0L, 0L, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, null, value, extValue, null);
    }

    public static void onEvent(Context context, String tag, String label, String extra, long value, long extValue, JSONObject json) {
        AppLog.onEvent(context, tag, label, extra, value, extValue, json);
    }
}
