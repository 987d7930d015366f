/*
 * Declares the settings service: init and release around a context, a listener for settings
 * updates, and generic put and get by string key, where getSetting takes a default of the same
 * type.
 */
package com.ss.android.girls.mi.settings;

import android.content.Context;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.settings.SettingModule", packageName = "com.ss.android.girls.module.settings")
public interface SettingModule {
    void init(Context context);

    void release(Context context);

    void registerListener(Context context, SettingsListener listener);

    <T> void putSetting(String key, T value);

    <T> T getSetting(String key, T defaultValue);
}
