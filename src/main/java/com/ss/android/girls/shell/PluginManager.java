/*
 * Links the app to a service manager that supplies services from plugins. The singleton's init
 * registers the application with ServiceManager and sets this object as its plugin checker.
 * getService looks implementations up through ServiceLookup, and AppLogProxy gets its service this
 * way. isPluginAvailable reports whether a plugin of at least a given version can be used, loading
 * an installed plugin on demand.
 */
package com.ss.android.girls.shell;

import android.app.Application;

import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.ies.sm.PluginChecker;
import com.bytedance.ies.sm.ServiceLookup;
import com.bytedance.ies.sm.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PluginManager implements PluginChecker {

    public static ChangeQuickRedirect quickRedirect;

    private static volatile PluginManager instance;

    private PluginManager() {

    }

    public static PluginManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 1765, new Class[0], PluginManager.class)) {
            return (PluginManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 1765, new Class[0], PluginManager.class);
        }
        // Double-checked locking on the volatile field creates a single instance.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null)
                    instance = new PluginManager();
            }
        }
        return instance;
    }

    public <T> T getService(Class<T> clazz) {
        // The ServiceLookup result is returned directly. AppLogProxy treats a null result as not
        // yet available and asks again later.
        return PatchProxy.isSupport(new Object[]{clazz}, this, quickRedirect, false, 1766, new Class[]{Class.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{clazz}, this, quickRedirect, false, 1766, new Class[]{Class.class}, Object.class) : ServiceLookup.getService(clazz);
    }


    public void init(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, quickRedirect, false, 1767, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, quickRedirect, false, 1767, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Passing this as the plugin checker lets the service manager consult
            // isPluginAvailable.
            ServiceManager.init(new ServiceManager.Builder().setApplication(application).setPluginChecker(this));
        }
    }

    /**
     * 询问插件是否已经安装
     */
    @Override
    public boolean isPluginAvailable(String packageName, int version) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Integer(version)}, this, quickRedirect, false, 1768, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{packageName, new Integer(version)}, this, quickRedirect, false, 1768, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        }
        // The version is checked first. For example, a request for version 3 when version 2 is
        // present returns false without any loading.
        if (PluginPackageManager.getPluginVersion(packageName) >= version) {
            // Go by the calls, not the names: isDownloaded holds whether the plugin is loaded, and
            // isPluginLoaded holds whether it is installed. A loaded plugin answers true at once.
            boolean isDownloaded = PluginPackageManager.isPluginLoaded(packageName);
            boolean isPluginLoaded = PluginPackageManager.isPluginInstalled(packageName);
            if (isDownloaded) {
                return true;
            } else if (isPluginLoaded) {
                // An installed plugin that is not loaded is loaded now. The answer is the loaded
                // state re-checked after that call.
                PluginPackageManager.loadPlugin(packageName);
                return PluginPackageManager.isPluginLoaded(packageName);
            }
        }
        return false;
    }


}
