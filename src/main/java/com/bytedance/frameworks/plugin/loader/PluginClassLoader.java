/*
 * Loads classes from the plugin's dex path with the usual parent-first delegation that
 * DexClassLoader inherits. When that lookup fails, a plugin that is not standalone tries again
 * with the loader that loaded this class, so it can reach host classes its parent chain lacks.
 */
package com.bytedance.frameworks.plugin.loader;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin apk's classes. A plugin that is not standalone also sees the host's classes.
 */
public class PluginClassLoader extends DexClassLoader {
    private final boolean standalone;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent, boolean standalone) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
        this.standalone = standalone;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        try {
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException e) {
            if (standalone) {
                throw e;
            }
            return PluginClassLoader.class.getClassLoader().loadClass(name);
        }
    }
}
