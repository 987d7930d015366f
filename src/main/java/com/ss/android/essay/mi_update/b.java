/*
 * Declares the calls the update module makes back into the host app. UpdateServiceImpl.init hands
 * an implementation to UpdateHelper and stores it in UpdateModule, whose getEventLogger returns it
 * so that UpdateDialog can report through onEvent.
 */
package com.ss.android.essay.mi_update;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the update module needs from the host app.
 */
public interface b {
    String getAppName();

    String getVerboseAppName();

    String getCheckVersionUrl();

    void monitorStatusRate(String status, int type, JSONObject extraJson);

    long downloadUrlLink(String link, String fileName, Context context, JSONObject extra);

    void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson);
}
