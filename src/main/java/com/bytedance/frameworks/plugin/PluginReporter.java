package com.bytedance.frameworks.plugin;

import android.util.Log;

/**
 * Reports plugin events (type, status code, message, plugin, version) to the log.
 */
public class PluginReporter {
    public static void report(int type, int status, String message, String pluginName, int versionCode) {
        Log.w("PluginReporter", "type=" + type + " status=" + status + " " + pluginName + "@" + versionCode + ": " + message);
    }
}
