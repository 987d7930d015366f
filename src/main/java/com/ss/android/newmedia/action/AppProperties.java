/*
 * Loads key/value settings once from the asset file "ss.properties" and serves string lookups from
 * them. getInstance lazily builds one shared instance under a class lock, and the first caller's
 * Context supplies the assets. getString asks getValue, which returns null for absent keys or on
 * errors, and falls back to the caller's default when no String comes back. getInstance, getValue
 * and getString first ask PatchProxy whether a patch replaces them and, if so, return the
 * dispatched result instead.
 */
package com.ss.android.newmedia.action;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Properties;

public class AppProperties {
    public static ChangeQuickRedirect changeRedirect;

    private static AppProperties instance;

    /**
     * Stays empty if loading fails, so every lookup then yields null and getString returns the
     * caller's default.
     */
    private Properties properties = new Properties();

    private AppProperties(Context context) {
        // Reads through the application context's assets; the stream is closed by
        // try-with-resources even when load throws.
        try (InputStream in = context.getApplicationContext().getAssets().open("ss.properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppProperties getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, 2558, new Class[]{Context.class}, AppProperties.class)) {
            return (AppProperties) PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, 2558, new Class[]{Context.class}, AppProperties.class);
        }
        // Only the first call constructs; later calls ignore their context argument and return the
        // same instance.
        if (instance == null) {
            synchronized (AppProperties.class) {
                if (instance == null) {
                    instance = new AppProperties(context);
                }
            }
        }
        return instance;
    }

    private Object getValue(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeRedirect, false, 2559, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeRedirect, false, 2559, new Class[]{String.class}, Object.class);
        }
        Object value;
        try {
            // Missing keys give null here rather than throwing, and the value is logged only when
            // debug logging is on.
            if (properties.containsKey(key)) {
                value = properties.get(key);
            } else {
                value = null;
            }
            if (Logger.debug()) {
                Logger.d("TtProperties", key + " = " + value);
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeRedirect, false, 2560, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeRedirect, false, 2560, new Class[]{String.class, String.class}, String.class);
        }
        Object value = getValue(key);
        // Properties.load stores values as Strings, so the default is returned for a missing key
        // or a failed load, e.g. getString("k", "x") gives "x" when "k" is absent.
        if (value instanceof String) {
            return (String) value;
        }
        return defaultValue;
    }

}
