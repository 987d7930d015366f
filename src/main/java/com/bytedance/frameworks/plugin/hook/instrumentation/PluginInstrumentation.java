package com.bytedance.frameworks.plugin.hook.instrumentation;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.bytedance.frameworks.plugin.helper.PluginLoader;
import com.bytedance.frameworks.plugin.loader.PluginClassLoader;

/**
 * Takes the place of the app's Instrumentation so that activities of installed plugins can be made:
 * an activity class the given loader lacks is looked up in each plugin's class loader.
 */
public class PluginInstrumentation extends Instrumentation {
    private final Instrumentation base;

    public PluginInstrumentation(Instrumentation base) {
        this.base = base != null ? base : new Instrumentation();
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try {
            return base.newActivity(cl, className, intent);
        } catch (ClassNotFoundException e) {
            for (PluginClassLoader plugin : PluginLoader.getPlugins()) {
                try {
                    return base.newActivity(plugin, className, intent);
                } catch (ClassNotFoundException ignored) {
                }
            }
            throw e;
        }
    }
}
