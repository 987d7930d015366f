package com.ss.android.essay.module_applog;

import android.content.Context;

import com.bytedance.ies.sm.service.ServiceModule;

import org.json.JSONObject;

import java.util.Map;

/**
 * Event logging and common request parameters, as the app hands them to the analytics library.
 * onEvent(String, JSONObject), logEvent, sendEvent and onEventJson are one call under four names.
 */
@ServiceModule(moduleClass = "com.ss.android.essay.module_applog.AppLogModule", packageName = "com.ss.android.essay.module_applog")
public interface AppLogService {
    void onEvent(String event, JSONObject params);

    void logEvent(String event, JSONObject params);

    void sendEvent(String event, JSONObject params);

    void onEventJson(String event, JSONObject params);

    void onEvent(Context context, String event, String label);

    void onEvent(Context context, String tag, String label, String action, long value, long extValue, JSONObject extJson);

    void onEventDurationWithExtra(Context context, String tag, String label, long itemId, long duration, JSONObject extJson);

    void onLabelEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void putCommonParams(Map<String, String> params, boolean isSS);

    String addCommonParams(String url, boolean isApi);

    String filterUrl(String url, boolean isFromCache);

    String getAppId();
}
