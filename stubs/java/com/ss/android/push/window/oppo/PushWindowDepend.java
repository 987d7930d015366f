// Stand-in for the outside push window interface com.ss.android.push.window.oppo.PushWindowDepend: what the push
// window component asks of the host app.
package com.ss.android.push.window.oppo;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface PushWindowDepend {
    String getString(Context context, String key, String value);

    void putAll(Context context, Map<String, ?> params);

    boolean isDebug();

    int getStatusIconResId();

    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void handlePushMessage(Context context, OppoPushWindowManager.PushMessage message);
}
