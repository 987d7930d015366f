/*
 * Forwards each AppLogService call to static AppLog methods and keeps no state of its own. The
 * four single-event names all end in AppLog.logEvent with a null first argument. The calls that
 * take a context map onto AppLog.onEvent, with a fixed category filled in wherever the interface
 * supplies none.
 */
package com.ss.android.essay.module_applog;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * AppLogService over the analytics library: events go to AppLog under the "umeng" category, urls get
 * AppLog's common parameters.
 */
public class AppLogServiceImpl implements AppLogService {
    private static final String APP_ID = "1234";

    @Override
    public void onEvent(String event, JSONObject params) {
        AppLog.logEvent(null, event, params);
    }

    @Override
    public void logEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    @Override
    public void sendEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    @Override
    public void onEventJson(String event, JSONObject params) {
        onEvent(event, params);
    }

    @Override
    public void onEvent(Context context, String event, String label) {
        // Value and extra value are zero and there is no extra json; event takes the tag slot and
        // label the label slot.
        AppLog.onEvent(context, "umeng", event, label, 0, 0, null);
    }

    @Override
    public void onEvent(Context context, String tag, String label, String action, long value, long extValue, JSONObject extJson) {
        AppLog.onEvent(context, tag, label, action, value, extValue, extJson);
    }

    @Override
    public void onEventDurationWithExtra(Context context, String tag, String label, long itemId, long duration, JSONObject extJson) {
        // itemId and duration travel in AppLog's value and extra value slots.
        AppLog.onEvent(context, "umeng", tag, label, itemId, duration, extJson);
    }

    @Override
    public void onLabelEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isSS) {
        // isSS is not passed on, so the same parameters are added either way.
        AppLog.putCommonParams(params);
    }

    @Override
    public String addCommonParams(String url, boolean isApi) {
        return AppLog.addCommonParams(url, isApi);
    }

    @Override
    public String filterUrl(String url, boolean isFromCache) {
        // Returns url unchanged, whatever isFromCache is.
        return url;
    }

    @Override
    public String getAppId() {
        // A constant, not read from AppLog.
        return APP_ID;
    }
}
