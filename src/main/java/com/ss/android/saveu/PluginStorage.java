package com.ss.android.saveu;

import android.content.Context;

import com.bytedance.ies.sm.ServiceManager;

import java.io.File;

/**
 * Where downloaded plugin files are kept (the app's files dir "plugins"); the newest file of each plugin is
 * recorded in the preferences "saveu_plugins" under the plugin's name.
 */
public class PluginStorage {
    public static String getPluginDir() {
        return new File(ServiceManager.getInstance().getApplication().getFilesDir(), "plugins").getPath();
    }

    public static void onPluginDownloaded(Context context, String pluginName, String path) {
        context.getSharedPreferences("saveu_plugins", Context.MODE_PRIVATE).edit().putString(pluginName, path).apply();
    }
}
