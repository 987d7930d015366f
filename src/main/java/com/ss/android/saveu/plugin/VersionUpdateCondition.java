/*
 * Treats a plugin as current when the requested version is not above the version the plugin
 * package manager reports, with 0 when it has no attribute, or when a matching archive already
 * sits in the plugin directory. Example: reported version 5, request 5 → current; request 6 →
 * falls back to the directory check.
 */
package com.ss.android.saveu.plugin;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;

public class VersionUpdateCondition implements UpdateCondition {
    final PluginManager manager;
    final String pluginName;
    final int versionCode;

    VersionUpdateCondition(PluginManager manager, String pluginName, int versionCode) {
        this.manager = manager;
        this.pluginName = pluginName;
        this.versionCode = versionCode;
    }

    @Override
    public boolean isUpToDate() {
        BaseAttribute baseAttr = PluginPackageManager.getPluginAttribute(pluginName);
        int perferredVersionCode = 0;
        if (baseAttr != null) {
            perferredVersionCode = baseAttr.mVersionCode;
        }
        return versionCode <= perferredVersionCode || manager.isPluginInstalled(pluginName, versionCode);
    }
}
