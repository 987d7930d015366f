package com.bytedance.frameworks.plugin.loader;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bytedance.frameworks.plugin.HostContextHolder;

/**
 * Builds Resources holding the host apk and a plugin apk, with the host's display and configuration
 * (they also stand in for the host's own Resources).
 */
public class PluginResourceLoader {
    private static final PluginResourceLoader INSTANCE = new PluginResourceLoader();

    public static PluginResourceLoader getInstance() {
        return INSTANCE;
    }

    public Resources createResources(Resources hostResources, String apkPath) {
        AssetManager assets = new AssetManager();
        assets.addAssetPath(HostContextHolder.getAppContext().getPackageResourcePath());
        assets.addAssetPath(apkPath);
        return new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
    }
}
