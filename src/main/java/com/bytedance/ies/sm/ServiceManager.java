/*
 * Resolves a service interface to an implementation lazily. getService looks up a creator by the
 * interface class. On a miss it reads the interface's ServiceModule annotation, builds the named
 * IModule by reflection, and registers every creator the module returns under that creator's key.
 * The maps are only touched inside the synchronized getService. A PluginChecker, when one is set,
 * can block a module whose package is not available.
 */
package com.bytedance.ies.sm;

import android.app.Application;
import android.util.Log;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.ServiceModule;
import com.bytedance.ies.sm.service.creator.ICreator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds service implementations: the service interface names its module (ServiceModule), the module is created
 * once and its creators are registered by key; a lookup returns what the key's creator gives.
 */
public class ServiceManager {
    private static final String TAG = "ServiceManager";
    /**
     * init replaces this instance. If init has not run, getInstance builds one from an empty
     * Builder, which has no application and no plugin checker.
     */
    private static volatile ServiceManager sInstance;

    private final Application mApplication;
    private final PluginChecker mPluginChecker;
    /**
     * Keyed by service interface; a module that registers an existing key replaces the earlier
     * creator.
     */
    private final Map<Class<?>, ICreator<?>> mCreators = new HashMap<>();
    private final Set<String> mLoadedModules = new HashSet<>();

    private ServiceManager(Builder builder) {
        mApplication = builder.application;
        mPluginChecker = builder.pluginChecker;
    }

    public static void init(Builder builder) {
        sInstance = new ServiceManager(builder);
    }

    public static ServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager(new Builder());
                }
            }
        }
        return sInstance;
    }

    public Application getApplication() {
        return mApplication;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> clazz, Object... args) {
        ICreator<?> creator = mCreators.get(clazz);
        if (creator == null) {
            loadModule(clazz);
            creator = mCreators.get(clazz);
        }
        if (creator == null) {
            Log.w(TAG, "no service registered for " + clazz.getName());
            return null;
        }
        // A null varargs array is passed on as an empty one, so creators never receive null.
        return (T) creator.get(args == null ? new Object[0] : args);
    }

    private void loadModule(Class<?> clazz) {
        ServiceModule module = clazz.getAnnotation(ServiceModule.class);
        // A module that is already loaded is skipped. One that fails the plugin check or cannot be
        // instantiated is not recorded, so the next lookup tries it again.
        if (module == null || mLoadedModules.contains(module.moduleClass())) {
            return;
        }
        // Version 0 asks only whether the package is present, in any version.
        if (mPluginChecker != null && !mPluginChecker.isPluginAvailable(module.packageName(), 0)) {
            Log.w(TAG, "plugin not available: " + module.packageName());
            return;
        }
        try {
            IModule instance = (IModule) Class.forName(module.moduleClass()).newInstance();
            // The module is marked loaded before its creators are registered, so an exception
            // while registering still leaves it marked.
            mLoadedModules.add(module.moduleClass());
            for (ICreator<?> creator : instance.getModuleServices()) {
                mCreators.put(creator.getKey(), creator);
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot load module " + module.moduleClass(), e);
        }
    }

    public static class Builder {
        Application application;
        PluginChecker pluginChecker;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setPluginChecker(PluginChecker pluginChecker) {
            this.pluginChecker = pluginChecker;
            return this;
        }
    }
}
