// Stand-in for the outside analytics class com.ss.android.common.util.EventUtils: an event given as a parameter
// map (category, tag, label, value, ext_value) goes to the analytics stand-in.
package com.ss.android.common.util;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import java.util.Map;

public class EventUtils {
    public static void onEvent(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        AppLog.onEvent(context, params.get("category"), params.get("tag"), params.get("label"),
                parse(params.get("value")), parse(params.get("ext_value")), null);
    }

    private static long parse(String value) {
        try {
            return value != null ? Long.parseLong(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
