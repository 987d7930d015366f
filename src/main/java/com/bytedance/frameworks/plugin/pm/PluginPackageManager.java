package com.bytedance.frameworks.plugin.pm;

import android.content.pm.ProviderInfo;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;

import java.util.Collections;
import java.util.List;

/**
 * What the host knows of its plugins. Every service module of this app is built into the host APK, so the
 * packages in the host's own namespaces count as installed and loaded; no separate plugin APK (such as the
 * cronet network plugin) is shipped, so any other package is absent.
 */
public class PluginPackageManager {
    private static final String[] HOST_NAMESPACES = {"com.ss.android.girls.", "com.ss.android.essay."};
    private static final int BUILT_IN_VERSION = 1;

    public static boolean isPluginInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        for (String namespace : HOST_NAMESPACES) {
            if (packageName.startsWith(namespace)) {
                return true;
            }
        }
        return false;
    }

    /** The installed version, -1 when the plugin is absent. */
    public static int getPluginVersion(String packageName) {
        return isPluginInstalled(packageName) ? BUILT_IN_VERSION : -1;
    }

    /** The attribute (version) of an installed plugin, null when the plugin is absent. */
    public static BaseAttribute getPluginAttribute(String packageName) {
        if (!isPluginInstalled(packageName)) {
            return null;
        }
        BaseAttribute attribute = new BaseAttribute();
        attribute.mVersionCode = BUILT_IN_VERSION;
        return attribute;
    }

    /** Built-in plugins are loaded with the host. */
    public static boolean isPluginLoaded(String packageName) {
        return isPluginInstalled(packageName);
    }

    /** Nothing to load: a plugin is either built in (already loaded) or absent. */
    public static void loadPlugin(String packageName) {
    }

    /** Built-in plugins share the host's classes. */
    public static boolean isStandalone(String packageName) {
        return false;
    }

    /** Built-in plugins use the host's resources. */
    public static boolean needsResources(String packageName) {
        return false;
    }

    /** Providers of built-in plugins come with the host's manifest, so none is left to install. */
    public static List<ProviderInfo> queryContentProviders(String packageName, String processName, int flags) {
        return Collections.emptyList();
    }
}
