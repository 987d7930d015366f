/*
 * Implements the settings service on top of the shared LocalSettingManager singleton and a
 * SettingsUpdater. init loads the persisted cache and sets the loaded flag. registerListener,
 * release and putSetting do nothing until init has run. getSetting skips that check: it reads
 * whatever the manager holds and falls back to the caller's default.
 */
package com.ss.android.girls.module.settings;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.settings.SettingsListener;
import com.ss.android.girls.module.settings.impl.LocalSettingManager;
import com.ss.android.girls.module.settings.impl.SettingsUpdater;

public class SettingsServiceImpl implements com.ss.android.girls.mi.settings.SettingModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards writes, saves and refreshes. It becomes true only after settingManager.load has
     * completed in init.
     */
    private boolean loaded = false;
    private final LocalSettingManager settingManager = LocalSettingManager.INSTANCE;
    private final SettingsUpdater updater = new SettingsUpdater();

    @Override // com.ss.android.girls.mi.settings.SettingModule
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1810, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1810, new Class[]{Context.class}, Void.TYPE);
        } else {
            // Loading comes first, so loaded is set only once the manager's cache exists.
            this.settingManager.load(context);
            this.loaded = true;
        }
    }

    @Override // com.ss.android.girls.mi.settings.SettingModule
    public void registerListener(Context context, SettingsListener settingsListener) {
        if (PatchProxy.isSupport(new Object[]{context, settingsListener}, this, changeQuickRedirect, false, 1811, new Class[]{Context.class, SettingsListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, settingsListener}, this, changeQuickRedirect, false, 1811, new Class[]{Context.class, SettingsListener.class}, Void.TYPE);
        } else if (this.loaded) {
            // refresh may start a background fetch or do nothing because of its own throttling;
            // any result reaches the listener later, never during this call.
            this.updater.refresh(context, settingsListener);
        }
    }

    @Override // com.ss.android.girls.mi.settings.SettingModule
    public void release(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1812, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1812, new Class[]{Context.class}, Void.TYPE);
        } else if (this.loaded) {
            // saveAsync writes only when a setValue since the last save actually changed a value,
            // so a release with no changes costs nothing.
            this.settingManager.saveAsync(context);
        }
    }

    @Override // com.ss.android.girls.mi.settings.SettingModule
    public <T> T getSetting(String str, T t) {
        if (PatchProxy.isSupport(new Object[]{str, t}, this, changeQuickRedirect, false, 1813, new Class[]{String.class, Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{str, t}, this, changeQuickRedirect, false, 1813, new Class[]{String.class, Object.class}, Object.class);
        }
        // A missing key, or a manager not yet loaded, makes getValue return null and leaves the
        // default in place. For example, getSetting("k", 5) on an empty cache returns 5.
        try {
            Object value = this.settingManager.getValue(str);
            if (value != null) {
                t = (T) value;
            }
        } catch (ClassCastException unused) {
        }
        return t;
    }

    @Override // com.ss.android.girls.mi.settings.SettingModule
    public <T> void putSetting(String str, T t) {
        if (PatchProxy.isSupport(new Object[]{str, t}, this, changeQuickRedirect, false, 1814, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, t}, this, changeQuickRedirect, false, 1814, new Class[]{String.class, Object.class}, Void.TYPE);
        } else if (this.loaded) {
            // The value changes only the in-memory cache and marks it dirty. It is written to
            // SharedPreferences on the next release or after a fetched update.
            this.settingManager.setValue(str, t);
        }
    }
}
