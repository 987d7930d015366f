package com.bytedance.frameworks.plugin;

/**
 * Switches of the plugin framework.
 */
public class PluginSwitch {
    /** Plugins may bring their own resources; PluginPackageManager says which need them. */
    public static boolean isResourcesEnabled() {
        return true;
    }
}
