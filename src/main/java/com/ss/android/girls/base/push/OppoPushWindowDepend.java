/*
 * Supplies the Oppo push window library with app services. These are a preference store shared
 * across processes, event logging through the plugin-provided app log service, the status bar
 * icon, and hand-off of received messages to NotificationHelper. Debug mode is always reported as
 * off.
 */
package com.ss.android.girls.base.push;

import android.content.Context;
import android.util.Log;

import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.essay.module_applog.AppLogService;
import com.ss.android.girls.base.R;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.push.window.oppo.OppoPushWindowManager;
import com.ss.android.push.window.oppo.PushWindowDepend;

import java.util.Map;

import org.json.JSONObject;

public class OppoPushWindowDepend implements PushWindowDepend {

    @Override
    public String getString(Context context, String key, String value) {
        // Reads through the multi-process reader so values written from another process are seen;
        // value is the default returned when key is absent.
        return MultiProcessSharedProvider.getReader(context).getString(key, value);
    }

    @Override
    public void putAll(Context context, Map<String, ?> params) {
        try {
            MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.edit(context);
            if (params != null) {
                for (Map.Entry<String, ?> param : params.entrySet()) {
                    Object value = param.getValue();
                    if (value instanceof Integer) {
                        editor.putInt(param.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(param.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(param.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(param.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(param.getKey(), (String) value);
                    }
                }
                editor.apply();
            }
        } catch (Throwable t) {}
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getStatusIconResId() {
        return R.drawable.status_icon;
    }

    @Override
    public void onEvent(Context context, String category, String tag, String label, long value, long ext_value, JSONObject ext_json) {
        Log.d("OppoPushWindowDepend","onEvent() called with: context = [" + context + "], category = [" + category + "], tag = [" + tag + "], label = [" + label + "], value = [" + value + "], ext_value = [" + ext_value + "], ext_json = [" + ext_json + "]");
        // Every argument is forwarded unchanged to the AppLogService that PluginManager returns.
        PluginManager.getInstance().getService(AppLogService.class).onLabelEvent(context, category, tag, label, value, ext_value, ext_json);
    }

    @Override
    public void handlePushMessage(Context context, OppoPushWindowManager.PushMessage message) {
        if (message != null) {
            // Null messages are ignored; otherwise the id, content and extra go to
            // NotificationHelper with the application context rather than the caller's context.
            NotificationHelper.handleMessage(context.getApplicationContext(), 1, message.id, message.content, message.extra, true);
        }
    }
}
