/*
 * Declares what a push component needs from its host app: identity and session, the push host,
 * typed settings reads and bulk saves, event logging in several shapes, three credential pairs and
 * error classification. The interface has no state or call order of its own.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import org.json.JSONObject;

import java.util.Map;

/**
 * What the push SDK asks of the host: identity, push host, settings store, event logging, credentials of the
 * vendor channels and error classification.
 */
public interface MessageConfig {
    String getAppId();

    String getDeviceId();

    String getSessionId();

    String getPushHost();

    String getSetting(Context context, String key);

    boolean isMessageIgnored();

    void logEvent(Context context, Map<String, String> params);

    void onIntentReceived(Context context, Intent intent);

    void onNotifyEvent(Context context, String event, int id, String extra);

    boolean isTestMode();

    /**
     * Each typed getter takes the fallback value to return.
     */
    long getLongSetting(Context context, String key, long defaultValue);

    String getStringSetting(Context context, String key, String defaultValue);

    Boolean getBooleanSetting(Context context, String key, Boolean defaultValue);

    /**
     * Values of mixed types are saved in one call through the map.
     */
    void saveSettings(Context context, Map<String, ?> map);

    void sendLogEvent(Context context, String tag, String label, String action, long duration, long extra, JSONObject params);

    void sendJsonEvent(String tag, JSONObject data);

    Pair<String, String> getXiaomiCredentials();

    Pair<String, String> getSecondaryCredentials();

    Pair<String, String> getTertiaryCredentials();

    void onCustomEvent(Context context, String tag, JSONObject data);

    /**
     * Receives the throwable and a String array and returns an int class.
     */
    int classifyError(Throwable throwable, String[] remoteHost);
}
