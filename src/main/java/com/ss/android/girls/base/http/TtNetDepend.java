/*
 * Answers the callbacks of the interface com.bytedance.ttnet.d for this app. It hands out the
 * application context, reports whether the package "com.bytedance.common.plugin.cronet" is
 * installed, reads and writes key/value pairs through MultiProcessSharedProvider, and passes
 * error-status and one other request on to ApiErrorParser and NetworkUtils. The event-reporting
 * overloads only write a debug log line, and several getters return fixed empty, null or zero
 * results. Most methods begin with the same Robust PatchProxy check: when a patch is registered on
 * the static quickRedirect field, the call goes to the patch and the body below is skipped.
 */
package com.ss.android.girls.base.http;

import android.content.Context;
import android.location.Address;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.ApiErrorParser;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.base.BaseApplication;

import java.util.Map;

import org.json.JSONObject;

public class TtNetDepend implements com.bytedance.ttnet.d {
    /**
     * Filled in by the Robust runtime when a patch for this class is loaded; while it is null,
     * PatchProxy.isSupport returns false and each method runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Context a() {
        // When a patch is active for this method, its returned Context replaces the
        // BaseApplication lookup.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 319, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 319, new Class[0], Context.class);
        }
        return BaseApplication.getAppContext();
    }

    @Override
    public boolean b() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 320, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 320, new Class[0], Boolean.TYPE);
        }
        // The check looks up the package name each time and logs the result at debug level, so
        // nothing is cached between calls.
        boolean installed = com.ss.android.newmedia.patch.NetworkCompat.isInstalled("com.bytedance.common.plugin.cronet");
        com.bytedance.common.utility.Logger.d("TTNetDepend", "isCronetPluginInstalled:" + installed);
        return installed;
    }

    @Override
    public void a(Context context, String event, String label) {
        if (PatchProxy.isSupport(new Object[]{context, event, label}, this, quickRedirect, false, 321, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, event, label}, this, quickRedirect, false, 321, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Event reports go nowhere: the context, event and label are dropped and only a debug line
        // is written.
        com.bytedance.common.utility.Logger.d("TTNetDepend", "mobOnEvent called.");
    }

    @Override
    public String[] c() {
        // A new zero-length array is returned on each call rather than null, so callers can loop
        // over it without a null check.
        return new String[0];
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public int a(Context context, String key, int defaultValue) {
        // Returns 0 for every key, whatever defaultValue is passed.
        return 0;
    }

    @Override
    public void a(Context context, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{context, obj}, this, quickRedirect, false, 323, new Class[]{Context.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, obj}, this, quickRedirect, false, 323, new Class[]{Context.class, JSONObject.class}, Void.TYPE);
            return;
        }
        com.bytedance.common.utility.Logger.d("TTNetDepend", "mobOnEvent called.");
    }

    @Override
    public Address a(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 324, new Class[]{Context.class}, Address.class)) {
            return (Address) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 324, new Class[]{Context.class}, Address.class);
        }
        return com.ss.android.common.d.b.a(context).b();
    }

    @Override
    public String a(int limit, String url) throws Exception {
        // The int limit is boxed into an Integer so it can travel in the Object[] argument array
        // handed to the patch.
        if (PatchProxy.isSupport(new Object[]{new Integer(limit), url}, this, quickRedirect, false, 325, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(limit), url}, this, quickRedirect, false, 325, new Class[]{Integer.TYPE, String.class}, String.class);
        }
        // Nothing here catches, so any exception from NetworkUtils reaches the caller through the
        // declared throws Exception.
        return NetworkUtils.a(limit, url);
    }

    @Override
    public int a(Throwable throwable, String[] results) {
        if (PatchProxy.isSupport(new Object[]{throwable, results}, this, quickRedirect, false, 326, new Class[]{Throwable.class, String[].class}, Integer.TYPE)) {
            // The patch result comes back as an Object and is unboxed with intValue().
            return ((Integer) PatchProxy.accessDispatch(new Object[]{throwable, results}, this, quickRedirect, false, 326, new Class[]{Throwable.class, String[].class}, Integer.TYPE)).intValue();
        }
        // The same results array is passed on, so anything ApiErrorParser writes into it is
        // visible to the caller afterwards.
        return ApiErrorParser.getStatusCode(throwable, results);
    }

    @Override
    public void a(String event, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{event, params}, this, quickRedirect, false, 327, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, params}, this, quickRedirect, false, 327, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        com.bytedance.common.utility.Logger.d("TTNetDepend", "mobOnEvent called.");
    }

    @Override
    public String b(Context context, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, this, quickRedirect, false, 328, new Class[]{Context.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, this, quickRedirect, false, 328, new Class[]{Context.class, String.class, String.class}, String.class);
        }
        // defaultValue goes straight to the provider reader's getString, which decides when it is
        // used.
        return MultiProcessSharedProvider.getReader(context).getString(key, defaultValue);
    }

    @Override
    public void a(Context context, Map<String, ?> map) {
        if (PatchProxy.isSupport(new Object[]{context, map}, this, quickRedirect, false, 329, new Class[]{Context.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, map}, this, quickRedirect, false, 329, new Class[]{Context.class, Map.class}, Void.TYPE);
            return;
        }
        try {
            // The editor is obtained before the null check below, so it is created even when map
            // is null.
            MultiProcessSharedProvider.Editor edit = MultiProcessSharedProvider
                    .getEditor(context);
            // A null map stages nothing, and apply() is not called.
            if (map != null) {
                for(Map.Entry<String, ?> entry : map.entrySet()) {
                    Object v = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are staged; any other
                    // type, such as Double, or a null value falls through every branch and is
                    // skipped without error. Example: {"a":1, "b":2.5, "c":"x"} stages putInt("a",
                    // 1) and putString("c", "x"), while the Double 2.5 is dropped.
                    if (v instanceof Integer) {
                        edit.putInt(entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        edit.putLong(entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        edit.putFloat(entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        edit.putString(entry.getKey(), (String) v);
                    }
                }
                // apply() runs once after the loop, so every staged value is handed over together;
                // an empty map still reaches apply() with nothing staged.
                edit.apply();
            }
        } catch (Throwable t) {
            // failures while writing to the provider are ignored
        }
    }
}
