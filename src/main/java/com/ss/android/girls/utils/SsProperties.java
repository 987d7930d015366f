/*
 * Loads key-value settings from the ss.properties asset once and serves them through a lazily
 * created process-wide instance. getInstance builds the instance on first call, the constructor
 * reads the asset, and getString and getObject both go through the private getProperty lookup.
 * Every method except the constructor first asks PatchProxy.isSupport whether a patch redirect is
 * active and, if so, returns whatever PatchProxy.accessDispatch yields instead of running its own
 * body.
 */
package com.ss.android.girls.utils;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Properties;

public class SsProperties {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays empty if the asset cannot be opened or parsed, so every lookup then returns null or
     * the caller's default.
     */
    private Properties properties = new Properties();
    private static SsProperties instance;

    private SsProperties(Context context) {
        try {
            // The application context is used so the singleton does not keep a reference to a
            // short-lived context such as an activity.
            context = context.getApplicationContext();
            try (InputStream in = context.getAssets().open("ss.properties")) {
                this.properties.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static SsProperties getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, patchRedirect, true, 2493, new Class[]{Context.class}, SsProperties.class)) {
            return (SsProperties)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, patchRedirect, true, 2493, new Class[]{Context.class}, SsProperties.class);
        } else {
            // Only the first caller's context is ever used; later calls return the same instance
            // and ignore their argument.
            if (instance == null) {
                synchronized(SsProperties.class) {
                    if (instance == null) {
                        instance = new SsProperties(context);
                    }
                }
            }

            return instance;
        }
    }

    private Object getProperty(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 2494, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 2494, new Class[]{String.class}, Object.class);
        } else {
            try {
                Object value;
                // A missing key yields null rather than an exception, and any exception during the
                // lookup also returns null.
                if (this.properties.containsKey(key)) {
                    value = this.properties.get(key);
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
    }

    public String getString(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, patchRedirect, false, 2495, new Class[]{String.class, String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, patchRedirect, false, 2495, new Class[]{String.class, String.class}, String.class);
        } else {
            Object value = this.getProperty(key);
            // Values loaded from a properties file are strings, so the default comes back only
            // when the key is absent, e.g. getString("missing", "x") returns "x".
            return !(value instanceof String) ? defaultValue : (String)value;
        }
    }

    public Object getObject(String key) {
        return PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 2498, new Class[]{String.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 2498, new Class[]{String.class}, Object.class) : this.getProperty(key);
    }
}
