package com.bytedance.ies.sm;

/**
 * Tells the service manager whether the plugin that holds a module is present in at least the given version.
 */
public interface PluginChecker {
    boolean isPluginAvailable(String packageName, int version);
}
