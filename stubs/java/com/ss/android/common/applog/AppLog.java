// Stand-in for the outside analytics library class com.ss.android.common.applog.AppLog: keeps the device id,
// install id (made once and stored), user id (stored) and session key, builds the common request parameters, records
// events in memory (no upload) and calls its config-update listeners once the ids are known.
package com.ss.android.common.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.android.common.AppContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public interface ConfigUpdateListener {
        void onConfigUpdate();

        void onConfigUpdate(boolean isActivation);
    }

    private static final String TAG = "AppLog";
    private static final int MAX_EVENTS = 200;
    private static final List<ConfigUpdateListener> sListeners = new CopyOnWriteArrayList<>();
    private static final List<String> sEvents = new ArrayList<>();
    private static AppContext sAppContext;
    private static SharedPreferences sPrefs;
    private static volatile String sDeviceId = "";
    private static volatile String sInstallId = "";
    private static volatile long sUserId;
    private static volatile String sSessionKey = "";

    public static void addConfigUpdateListener(ConfigUpdateListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /**
     * Loads (first time: makes and stores) the device and install ids, then tells the listeners on the main
     * thread, as the library does once its device registration answers.
     */
    public static void init(Context context, AppContext appContext) {
        sAppContext = appContext;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        String did = sp.getString("device_id", null);
        String iid = sp.getString("install_id", null);
        if (did == null || iid == null) {
            Random random = new Random();
            did = String.valueOf(1000000000L + (random.nextLong() & 0xFFFFFFFFFL));
            iid = String.valueOf(1000000000L + (random.nextLong() & 0xFFFFFFFFFL));
            sp.edit().putString("device_id", did).putString("install_id", iid).apply();
        }
        sDeviceId = did;
        sInstallId = iid;
        sUserId = sp.getLong("user_id", 0);
        sPrefs = sp;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ConfigUpdateListener listener : sListeners) {
                    listener.onConfigUpdate();
                }
            }
        });
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static String getInstallId() {
        return sInstallId;
    }

    public static String getUserId() {
        return String.valueOf(sUserId);
    }

    /** Sets (and keeps) the signed-in user id, 0 when signed out. */
    public static void a(long userId) {
        sUserId = userId;
        if (sPrefs != null) {
            sPrefs.edit().putLong("user_id", userId).apply();
        }
    }

    /** Sets the session key ("" when signed out). */
    public static void a(String sessionKey) {
        sSessionKey = sessionKey != null ? sessionKey : "";
    }

    public static void putCommonParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        AppContext app = sAppContext;
        if (app != null) {
            params.put("aid", String.valueOf(app.getAppId()));
            params.put("app_name", app.getAppName());
            params.put("version_code", String.valueOf(app.getVersionCode()));
            params.put("version_name", String.valueOf(app.getVersion()));
            params.put("channel", String.valueOf(app.getChannel()));
        }
        params.put("device_platform", "android");
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("device_type", String.valueOf(Build.MODEL));
        if (sDeviceId.length() > 0) {
            params.put("device_id", sDeviceId);
        }
        if (sInstallId.length() > 0) {
            params.put("iid", sInstallId);
        }
    }

    /** The url with the common parameters it does not hold yet appended to its query. */
    public static String addCommonParams(String url, boolean isApi) {
        if (url == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        putCommonParams(params);
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        record(category + "/" + tag + "/" + label + " " + value + " " + extValue + (extJson != null ? " " + extJson : ""));
    }

    public static void logEvent(Context context, String event, JSONObject params) {
        record(event + (params != null ? " " + params : ""));
    }

    /** Events recorded so far, oldest first (the stand-in uploads nothing). */
    public static List<String> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }

    private static void record(String event) {
        Log.d(TAG, event);
        synchronized (sEvents) {
            if (sEvents.size() >= MAX_EVENTS) {
                sEvents.remove(0);
            }
            sEvents.add(event);
        }
    }
}
