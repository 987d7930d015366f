package com.bytedance.frameworks.plugin;

import android.content.Context;

import com.bytedance.ies.sm.ServiceManager;

/**
 * The host application's context, for the plugin framework.
 */
public class HostContextHolder {
    public static Context getAppContext() {
        return ServiceManager.getInstance().getApplication();
    }
}
