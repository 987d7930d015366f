/*
 * Supplies the push message library with app identity, settings, event logging and error
 * classification by forwarding each request to the app's log, config and multi-process preference
 * helpers. One lazily created instance is obtained through getInstance. Most methods first ask
 * PatchProxy whether a patch replaces them and, if so, return the patch's result without running
 * their own body. Values written by saveSettings go into the same MultiProcessSharedProvider store
 * that the typed getters read, so what one saves the others return. Several callbacks are empty or
 * return fixed values.
 */
package com.ss.android.girls.base.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.ApiErrorParser;
import com.ss.android.common.config.AppConfig;
import com.ss.android.common.util.EventUtils;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.girls.shell.AppLogProxy;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PushConfigProvider implements com.ss.android.newmedia.message.MessageConfig {

    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // -1: not checked yet, 1: test mode, 0: not test mode
    private int cachedFlag = -1;
    private int pendingState = -1;
    private int lastState = -1;

    /**
     * Private, so the only way to obtain an instance is getInstance.
     */
    private PushConfigProvider() {
    }

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile PushConfigProvider instance;
    /**
     * Written only once, together with the instance, inside the locked block of getInstance.
     */
    private static Application application;

    /**
     * The instance is created at most once, and only the application passed on that creating call
     * is stored; the argument of every later call is ignored.
     */
    public static PushConfigProvider getInstance(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, 352, new Class[]{Application.class}, PushConfigProvider.class)) {
            return (PushConfigProvider) PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, true, 352, new Class[]{Application.class}, PushConfigProvider.class);
        } else if (instance == null) {
            synchronized (PushConfigProvider.class) {
                // A second check under the class lock stops two threads that both passed the outer
                // null check from each creating an instance.
                if (instance == null) {
                    instance = new PushConfigProvider();
                    PushConfigProvider.application = application;
                }
            }
        }
        return instance;
    }

    @Override
    public String getAppId() {
        // The app id comes from the AppLogProxy singleton rather than from any value stored here.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], String.class) : AppLogProxy.getInstance().getAppId();
    }

    @Override
    public String getDeviceId() {
        // Returns whatever device id AppLog holds when this is called.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], String.class) : AppLog.getDeviceId();
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getPushHost() {
        return "https://push.example";
    }

    @Override
    public String getSetting(Context paramContext, String paramString) {
        // Reads through AppConfig for the given context, not through the multi-process store used
        // by getLongSetting, getStringSetting and getBooleanSetting.
        return PatchProxy.isSupport(new Object[]{paramContext, paramString}, this, changeQuickRedirect, false, 364, new Class[]{Context.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{paramContext, paramString}, this, changeQuickRedirect, false, 364, new Class[]{Context.class, String.class}, String.class) : AppConfig.getInstance(paramContext).getValue(paramString);
    }

    @Override
    public boolean isMessageIgnored() {
        return false;
    }

    @Override
    public void logEvent(Context paramContext, Map<String, String> paramMap) {
        if (PatchProxy.isSupport(new Object[]{paramContext, paramMap}, this, changeQuickRedirect, false, 373, new Class[]{Context.class, Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramContext, paramMap}, this, changeQuickRedirect, false, 373, new Class[]{Context.class, Map.class}, void.class);
            return;
        }
        // The event map is handed to EventUtils unchanged.
        EventUtils.onEvent(paramContext, paramMap);
    }

    /**
     * Intents and notify events reported by the library are accepted and ignored.
     */
    @Override
    public void onIntentReceived(Context paramContext, Intent paramIntent) {
    }

    @Override
    public void onNotifyEvent(Context paramContext, String paramString1, int paramInt, String paramString2) {
    }

    @Override
    public boolean isTestMode() {
        // The result is computed once: the first call stores 1 in cachedFlag when
        // PackageUtils.isDebugMode() is true and 0 otherwise, and later calls only compare
        // cachedFlag with 1, so a debug-mode change after the first call is not seen.
        boolean bool = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Boolean.TYPE);
        } else {
            if (cachedFlag == -1) {
                if (PackageUtils.isDebugMode())
                    cachedFlag = 1;
                else
                    cachedFlag = 0;
            }
            if (cachedFlag != 1)
                bool = false;
            return bool;
        }
    }

    @Override
    public long getLongSetting(Context context, String key, long defaultValue) {
        // The key and defaultValue are passed to the multi-process reader as given, so this
        // returns whatever that reader yields for them.
        return PatchProxy.isSupport(new Object[]{context, key, Long.valueOf(defaultValue)}, this, changeQuickRedirect, false, 375, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{context, key, Long.valueOf(defaultValue)}, this, changeQuickRedirect, false, 375, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE)).longValue() : MultiProcessSharedProvider.getReader(context).getLong(key, defaultValue);
    }

    @Override
    public String getStringSetting(Context context, String key, String defaultValue) {
        return PatchProxy.isSupport(new Object[]{context, key, defaultValue}, this, changeQuickRedirect, false, 376, new Class[]{Context.class, String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, this, changeQuickRedirect, false, 376, new Class[]{Context.class, String.class, String.class}, String.class) : MultiProcessSharedProvider.getReader(context).getString(key, defaultValue);
    }

    @Override
    public Boolean getBooleanSetting(Context context, String key, Boolean defaultValue) {
        // defaultValue is unboxed before the read, so a null default throws NullPointerException
        // instead of being returned.
        return PatchProxy.isSupport(new Object[]{context, key, defaultValue}, this, changeQuickRedirect, false, 377, new Class[]{Context.class, String.class, Boolean.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, this, changeQuickRedirect, false, 377, new Class[]{Context.class, String.class, Boolean.class}, Boolean.class) : Boolean.valueOf(MultiProcessSharedProvider.getReader(context).getBoolean(key, defaultValue.booleanValue()));
    }

    @Override
    public void saveSettings(Context context, Map<String, ?> map) {
        if (PatchProxy.isSupport(new Object[]{context, map}, this, changeQuickRedirect, false, 378, new Class[]{Context.class, Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, map}, this, changeQuickRedirect, false, 378, new Class[]{Context.class, Map.class}, void.class);
            return;
        }
        try {
            // The editor is fetched even when map is null.
            MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.getEditor(context);
            // A null map writes nothing, and apply is never called.
            if (map != null) {
                Iterator it = map.entrySet().iterator();
                while (true) {
                    Object value;
                    if (!it.hasNext())
                        break;
                    Map.Entry entry = (Map.Entry) it.next();
                    value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are written, each with
                    // the matching put; any other type, or a null value, is skipped without
                    // notice. For example, {"a": 1, "b": 2.5} writes only "a", because 2.5 is a
                    // Double.
                    if (value instanceof Integer)
                        editor.putInt((String) entry.getKey(), ((Integer) value).intValue());
                    else if (value instanceof Long)
                        editor.putLong((String) entry.getKey(), ((Long) value).longValue());
                    else if (value instanceof Float)
                        editor.putFloat((String) entry.getKey(), ((Float) value).floatValue());
                    else if (value instanceof Boolean)
                        editor.putBoolean((String) entry.getKey(), ((Boolean) value).booleanValue());
                    else if (value instanceof String)
                        editor.putString((String) entry.getKey(), (String) value);
                }
                // apply runs once after every entry has been put. A failure earlier in the loop,
                // such as a ClassCastException from a non-String key, is swallowed by the catch
                // below, and apply is then never reached.
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void sendLogEvent(Context context, String tag, String label, String action, long duration, long extra1, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, action, Long.valueOf(duration), Long.valueOf(extra1), params}, this, changeQuickRedirect, false, 379, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, action, Long.valueOf(duration), Long.valueOf(extra1), params}, this, changeQuickRedirect, false, 379, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, void.class);
            return;
        }
        // All seven values go to AppLogProxy.onEvent in the same order they arrive.
        AppLogProxy.getInstance().onEvent(context, tag, label, action, duration, extra1, params);
    }

    @Override
    public void sendJsonEvent(String tag, JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{tag, data}, this, changeQuickRedirect, false, 380, new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, data}, this, changeQuickRedirect, false, 380, new Class[]{String.class, JSONObject.class}, void.class);
            return;
        }
        // The tag and JSON payload are forwarded to AppLogProxy.onEventJson unchanged.
        AppLogProxy.getInstance().onEventJson(tag, data);
    }

    @Override
    public Pair<String, String> getXiaomiCredentials() {
        // Returns a fixed pair of constant strings, built as a new Pair on each call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Pair.class) ? (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Pair.class) : new Pair<>("YOUR_APP_ID", "YOUR_APP_KEY");
    }

    @Override
    public Pair<String, String> getSecondaryCredentials() {
        // Returns a new pair of two empty strings on each call; getTertiaryCredentials below does
        // the same.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Pair.class) ? (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Pair.class) : new Pair<>("", "");
    }

    @Override
    public Pair<String, String> getTertiaryCredentials() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 384, new Class[0], Pair.class) ? (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 384, new Class[0], Pair.class) : new Pair<>("", "");
    }

    /**
     * Custom events from the library are ignored.
     */
    @Override
    public void onCustomEvent(Context context, String tag, JSONObject data) {
    }

    @Override
    public int classifyError(Throwable paramThrowable, String[] paramArrayOfString) {
        // Delegates to ApiErrorParser and passes its int result through unchanged.
        return PatchProxy.isSupport(new Object[]{paramThrowable, paramArrayOfString}, this, changeQuickRedirect, false, 385, new Class[]{Throwable.class, String[].class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{paramThrowable, paramArrayOfString}, this, changeQuickRedirect, false, 385, new Class[]{Throwable.class, String[].class}, Integer.TYPE)).intValue() : ApiErrorParser.getStatusCode(paramThrowable, paramArrayOfString);
    }

}
