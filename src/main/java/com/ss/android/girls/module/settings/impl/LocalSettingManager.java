/*
 * Keeps every setting in one in-memory JSONObject, loaded from and written back to a single string
 * entry in SharedPreferences. setValue changes the cache and raises mNeedSave only when a value
 * really differs. save writes the cache and clears the flag. saveAsync passes save to a task only
 * while the flag is set. getValue returns null until load has run.
 */
package com.ss.android.girls.module.settings.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.b.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum, so INSTANCE is the one process-wide cache shared by the service and the
 * updater.
 */
public enum LocalSettingManager {
    INSTANCE;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_INT_VALUE = -1;
    public static final long DEFAULT_LONG_VALUE = -1;
    private static final String KEY_SETTING = "settings";
    private static final String SP_APP_SETTING = "app_setting";
    /**
     * Null until load runs. After load it always holds an object, empty if nothing was stored or
     * the stored text could not be parsed.
     */
    private JSONObject mCacheJson;
    /**
     * Atomic because save can run on the task thread started by saveAsync while setValue runs
     * elsewhere.
     */
    private AtomicBoolean mNeedSave = new AtomicBoolean(false);

    public void load(Context context) {
        String str;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1798, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1798, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_APP_SETTING, 0);
        // A missing entry yields "", which the JSONObject constructor rejects with JSONException,
        // so a first run ends up in the catch with an empty object.
        String string = sharedPreferences.getString(KEY_SETTING, "");
        try {
            this.mCacheJson = new JSONObject(string);
        } catch (JSONException unused) {
            this.mCacheJson = new JSONObject();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("load: cache = ");
        JSONObject jSONObject = this.mCacheJson;
        if (jSONObject != null) {
            str = jSONObject.toString();
        } else {
            str = null;
        }
        sb.append((Object) str);
        Logger.i("settings", sb.toString());
    }

    public void saveAsync(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1799, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1799, new Class[]{Context.class}, Void.TYPE);
        } else if (this.mNeedSave.get()) {
            // The flag is checked here and again inside save, because it may change before the
            // task actually runs.
            new d(new SaveTask(this, context), "LocalSettingManagerSaveThread", true).a();
        }
    }

    public void save(Context context) {
        String str;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1800, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1800, new Class[]{Context.class}, Void.TYPE);
        } else if (this.mNeedSave.get() && this.mCacheJson != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(SP_APP_SETTING, 0).edit();
            edit.putString(KEY_SETTING, this.mCacheJson.toString());
            // apply commits the in-memory preferences at once and writes to disk asynchronously,
            // so this call does not wait for storage.
            edit.apply();
            StringBuilder sb = new StringBuilder();
            sb.append("save: cache = ");
            JSONObject jSONObject = this.mCacheJson;
            if (jSONObject != null) {
                str = jSONObject.toString();
            } else {
                str = null;
            }
            sb.append((Object) str);
            Logger.i("settings", sb.toString());
            this.mNeedSave.set(false);
        }
    }

    /**
     * Precondition: load has run, because put on a null cache throws NullPointerException, and t
     * is non-null for non-JSONObject values, because t.equals is called on it.
     */
    public <T> void setValue(String str, T t) {
        if (PatchProxy.isSupport(new Object[]{str, t}, this, changeQuickRedirect, false, 1801, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, t}, this, changeQuickRedirect, false, 1801, new Class[]{String.class, Object.class}, Void.TYPE);
        } else if (t instanceof JSONObject) {
            // JSON objects are compared by their serialized form
            if (!TextUtils.equals(t.toString(), getValue(str) == null ? null : getValue(str).toString())) {
                try {
                    this.mCacheJson.put(str, t);
                    this.mNeedSave.set(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (!t.equals(getValue(str))) {
            try {
                this.mCacheJson.put(str, t);
                this.mNeedSave.set(true);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The cast is unchecked, so a stored value of the wrong type surfaces as a ClassCastException
     * only where the caller assigns the result.
     */
    public <T> T getValue(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 1802, new Class[]{String.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 1802, new Class[]{String.class}, Object.class);
        }
        JSONObject jSONObject = this.mCacheJson;
        if (jSONObject != null) {
            return (T) jSONObject.opt(str);
        }
        return null;
    }
}
