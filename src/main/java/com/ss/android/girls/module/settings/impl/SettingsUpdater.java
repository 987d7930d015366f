/*
 * Throttles network refreshes and merges their results into LocalSettingManager. refresh starts a
 * SettingsFetchThread only when no fetch is running, the last applied update is over an hour old,
 * NetworkUtils.d passes, and the last request is over two minutes old. The thread's messages come
 * back on the main looper into handleMsg. handleMsg clears the fetching flag, merges a received
 * payload key by key into the shared cache, schedules a save if anything changed, and tells the
 * listener.
 */
package com.ss.android.girls.module.settings.impl;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.settings.SettingsListener;

import java.util.Iterator;

import org.json.JSONObject;

public class SettingsUpdater implements WeakHandler.IHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Bound to the main looper, so handleMsg and everything it calls run on the main thread no
     * matter where the fetch thread runs.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private SettingsListener listener;
    private final LocalSettingManager settingManager = LocalSettingManager.INSTANCE;
    /**
     * Starts at 0, so the first refresh passes the hour check. It is set only in applySettings, so
     * failed fetches leave it unchanged and only the two-minute rule spaces out retries.
     */
    private long lastUpdateTime = 0;
    private long lastRequestTime = 0;
    private boolean fetching = false;
    private boolean fetched = false;

    public void refresh(Context context, SettingsListener settingsListener) {
        if (PatchProxy.isSupport(new Object[]{context, settingsListener}, this, changeQuickRedirect, false, 1803, new Class[]{Context.class, SettingsListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, settingsListener}, this, changeQuickRedirect, false, 1803, new Class[]{Context.class, SettingsListener.class}, Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (!this.fetching) {
            // The listener and context are replaced only when no fetch is running; a call during a
            // fetch keeps the earlier listener for that fetch's result.
            this.listener = settingsListener;
            // The application context is stored because applySettings uses it for saving after
            // this call has returned.
            this.context = context.getApplicationContext();
            // Fetch only an hour after the last update and at least two minutes after the last request
            boolean z = true;
            // Worked example: at the first call both times are 0, so both differences exceed the
            // limits and a fetch starts. A call 90000 ms after a request fails 90000 <= 120000 and
            // starts nothing.
            if (currentTimeMillis - this.lastUpdateTime <= 3600000 || !NetworkUtils.d(context) || currentTimeMillis - this.lastRequestTime <= 120000) {
                z = false;
            }
            if (z) {
                // Recorded before the thread starts, so a request that later fails still counts
                // toward the two-minute spacing.
                this.lastRequestTime = currentTimeMillis;
                this.fetching = true;
                new SettingsFetchThread(this.context, this.handler).execute();
            }
        }
    }

    @Override // com.bytedance.common.utility.collection.WeakHandler.IHandler
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 1804, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 1804, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (message.what) {
            case 0:
                // Both message kinds clear fetching, so whichever arrives first allows the next
                // refresh.
                this.fetching = false;
                this.fetched = true;
                if (message.obj instanceof SettingsFetchThread.SettingsPayload) {
                    onSettingsLoaded((SettingsFetchThread.SettingsPayload) message.obj);
                    return;
                }
                return;
            case 1:
                this.fetching = false;
                this.fetched = true;
                // arg1 0 follows a successful what=0 message: nothing failed.
                if (message.arg1 != 0) {
                    notifyFailure();
                }
                return;
            default:
                return;
        }
    }

    void applySettings(SettingsFetchThread.SettingsPayload settingsPayload) {
        boolean z;
        if (PatchProxy.isSupport(new Object[]{settingsPayload}, this, changeQuickRedirect, false, 1805, new Class[]{SettingsFetchThread.SettingsPayload.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settingsPayload}, this, changeQuickRedirect, false, 1805, new Class[]{SettingsFetchThread.SettingsPayload.class}, Void.TYPE);
            return;
        }
        // Set even when nothing differs, so any successful payload pushes the next fetch back by
        // an hour.
        this.lastUpdateTime = System.currentTimeMillis();
        // Defaults merge first and app settings second, so for a shared key the app value wins:
        // default {"a":1} and app {"a":2} leave a = 2.
        if (settingsPayload.defaultSettings == null || !mergeSettings(settingsPayload.defaultSettings)) {
            z = false;
        } else {
            z = true;
        }
        // mergeSettings is still called when z is already true, so the app settings are merged in
        // every case.
        if (settingsPayload.appSettings != null && mergeSettings(settingsPayload.appSettings)) {
            z = true;
        }
        if (z) {
            // saveAsync also checks the manager's dirty flag, so nothing is written if setValue
            // found every value equal.
            LocalSettingManager.INSTANCE.saveAsync(this.context);
        }
    }

    private boolean mergeSettings(JSONObject jSONObject) {
        Object obj;
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, 1806, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, 1806, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        Iterator<String> keys = jSONObject.keys();
        boolean z = false;
        while (keys.hasNext()) {
            String next = keys.next();
            Object opt = jSONObject.opt(next);
            StringBuilder sb = new StringBuilder();
            sb.append("key = ");
            sb.append(next);
            sb.append(" val = ");
            if (opt == null) {
                obj = "null";
            } else {
                obj = opt.toString();
            }
            sb.append(obj);
            Logger.i("settings", sb.toString());
            // JSONObject values compare by identity here, so a nested object always counts as
            // changed and z becomes true. setValue then compares serialized forms and may leave
            // the dirty flag unset.
            if (opt != null && !opt.equals(this.settingManager.getValue(next))) {
                this.settingManager.setValue(next, opt);
                z = true;
            }
        }
        return z;
    }

    private void onSettingsLoaded(SettingsFetchThread.SettingsPayload settingsPayload) {
        if (PatchProxy.isSupport(new Object[]{settingsPayload}, this, changeQuickRedirect, false, 1807, new Class[]{SettingsFetchThread.SettingsPayload.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settingsPayload}, this, changeQuickRedirect, false, 1807, new Class[]{SettingsFetchThread.SettingsPayload.class}, Void.TYPE);
            return;
        }
        applySettings(settingsPayload);
        if (this.listener != null) {
            // The listener receives only the app object, which may be null, and only after both
            // objects have been merged into the cache.
            this.listener.onSettingsUpdated(settingsPayload.appSettings);
        }
    }

    private void notifyFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1808, new Class[0], Void.TYPE);
        } else if (this.listener != null) {
            // null tells the listener the refresh failed. A successful payload without an app
            // object also delivers null.
            this.listener.onSettingsUpdated(null);
        }
    }
}
