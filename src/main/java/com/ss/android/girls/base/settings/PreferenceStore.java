/*
 * Gives lazy, shared access to the SettingModule service obtained from PluginManager. getSettings
 * builds a single dynamic proxy, using double-checked locking on the volatile instance field. Each
 * call on the proxy goes to SettingsInvocationHandler, which asks PluginManager for the real
 * module until one is found and then keeps reusing it. Until the module can be obtained, proxy
 * calls return null. The PreferenceStore singleton's instance methods only forward to that proxy.
 */
package com.ss.android.girls.base.settings;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.mi.settings.SettingsListener;
import com.ss.android.girls.shell.PluginManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PreferenceStore {
    public static ChangeQuickRedirect quickRedirect;

    public static SettingModule getSettings() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 421, new Class[0], SettingModule.class)) {
            return (SettingModule) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 421, new Class[0], SettingModule.class);
        }
        // The unlocked check avoids synchronizing once the proxy exists; the second check inside
        // the lock stops two threads that both saw null from building two proxies.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    // No service is looked up here; the proxy finds the real module on its first
                    // method call.
                    instance = (SettingModule) Proxy.newProxyInstance(PreferenceStore.class.getClassLoader(), new Class[]{SettingModule.class}, new SettingsInvocationHandler());
                }
            }
        }
        return instance;
    }

    /**
     * Forwards calls to the settings service once it is available; returns null until then.
     */
    private static class SettingsInvocationHandler implements InvocationHandler {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Stays null until PluginManager returns a service; once set, it is never cleared or
         * replaced.
         */
        private SettingModule settings;

        private SettingsInvocationHandler() {
        }

        private void ensureSettings() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 419, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 419, new Class[0], Void.TYPE);
                return;
            }
            // The lookup is retried on every call while the result is null, so a service that
            // appears later is picked up.
            if (this.settings == null) {
                this.settings = PluginManager.getInstance().getService(SettingModule.class);
            }
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, quickRedirect, false, 420, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, quickRedirect, false, 420, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            ensureSettings();
            // For a no-argument method args is null, which Method.invoke accepts.
            return this.settings != null ? method.invoke(this.settings, args) : null;
        }
    }

    /**
     * Volatile so that a thread skipping the lock sees a fully built proxy.
     */
    private static volatile SettingModule instance;

    /**
     * Created at class load; it holds no state of its own.
     */
    private static final PreferenceStore sStore = new PreferenceStore();

    /**
     * The same settings seen through the names callers use: every get form is getSetting, every
     * put form is putSetting, fetchSettings is registerListener and onActivityPaused is release.
     */
    public static PreferenceStore getInstance() {
        return sStore;
    }

    /**
     * Every get variant ends here; while the service is unavailable this returns null, not
     * defaultValue.
     */
    public <T> T getSetting(String key, T defaultValue) {
        return getSettings().getSetting(key, defaultValue);
    }

    public <T> T getValue(String key, T defaultValue) {
        return getSetting(key, defaultValue);
    }

    public <T> T get(String key, T defaultValue) {
        return getSetting(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // T binds to String here, so a stored non-String value fails with ClassCastException at
        // this return.
        return getSetting(key, defaultValue);
    }

    public <T> void putSetting(String key, T value) {
        getSettings().putSetting(key, value);
    }

    public <T> void put(String key, T value) {
        putSetting(key, value);
    }

    public void putString(String key, String value) {
        putSetting(key, value);
    }

    /**
     * If the service is not found yet, the proxy drops this call and the listener is not
     * registered.
     */
    public void fetchSettings(Context context, SettingsListener listener) {
        getSettings().registerListener(context, listener);
    }

    public void onActivityPaused(Activity activity) {
        getSettings().release(activity);
    }

}
