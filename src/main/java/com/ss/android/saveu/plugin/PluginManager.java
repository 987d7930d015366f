/*
 * Entry point for plugin downloads, kept as one process-wide instance bound to the Application
 * context. downloadPlugin builds a DownloadRequest keyed by plugin name, with a
 * VersionUpdateCondition and a PluginDownloadListener, and runs it on a new DownloadTask.
 * isPluginInstalled lets the update condition check the plugin directory for an archive with the
 * wanted package name and version code.
 */
package com.ss.android.saveu.plugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ss.android.saveu.PluginStorage;

import java.io.File;

import org.json.JSONArray;

public class PluginManager {
    private static volatile PluginManager instance;

    /**
     * Double-checked locking on a volatile field; only the first call's context is used, and later
     * arguments are ignored.
     */
    public static PluginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager(context);
                }
            }
        }
        return instance;
    }

    Context context = null;
    private PluginManager(Context context) {
        // Rejects any context that is not an Application instance, so the singleton never holds an
        // Activity.
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("context should be application context");
        }
        this.context = context;
    }

    public void downloadPlugin(String url, String pluginName, int versionCode, String md5,boolean reqWifi,JSONArray urls) {
        // The plugin name is the key, so its hash names the temp file, and downloads of the same
        // plugin share one resumable file.
        DownloadRequest request = new DownloadRequest.Builder().
                url(url).
                directory(PluginStorage.getPluginDir()).
                fileName(String.format("%s.jar", pluginName)).
                wifiOnly(reqWifi).
                backupUrls(urls).
                key(pluginName).
                addUpdateCondition(new VersionUpdateCondition(this, pluginName, versionCode)).
                listener(new PluginDownloadListener(this, pluginName, versionCode, md5)).
                build();
        DownloadTask task = new DownloadTask(context);
        task.execute(new DownloadRequest[]{request});
    }

    /**
     * True only if some file whose name contains pluginName parses as an archive with that exact
     * package name and version code. If the directory is missing, listFiles returns null and the
     * resulting exception is caught, giving false.
     */
    final boolean isPluginInstalled(String pluginName, int versionCode) {
        boolean isInstalled = false;
        try {
            File pluginFolder = new File(PluginStorage.getPluginDir());
            File[] files = pluginFolder.listFiles();
            for (File file : files) {
                if (file.getName().contains(pluginName)) {
                    String pluginPath = file.getPath();
                    PackageInfo info = context.getPackageManager().getPackageArchiveInfo(pluginPath, 0);
                    if (info != null && TextUtils.equals(info.packageName, pluginName) && info.versionCode == versionCode) {
                        isInstalled = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return isInstalled;
    }
}
