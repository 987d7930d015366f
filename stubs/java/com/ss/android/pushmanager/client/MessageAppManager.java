// Stand-in for the outside push SDK class com.ss.android.pushmanager.client.MessageAppManager: keeps the app log
// parameters and tracks a clicked push through the analytics library.
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

public class MessageAppManager {
    private static final MessageAppManager sInstance = new MessageAppManager();
    private final Map<String, String> appLogParams = new HashMap<>();

    public static MessageAppManager inst() {
        return sInstance;
    }

    public synchronized void handleAppLogUpdate(Context context, Map<String, String> params) {
        if (params != null) {
            appLogParams.putAll(params);
        }
    }

    public void trackPush(Context context, int messageFrom, String extra) {
        AppLog.onEvent(context, "push", "push_click", extra, messageFrom, 0, null);
    }
}
