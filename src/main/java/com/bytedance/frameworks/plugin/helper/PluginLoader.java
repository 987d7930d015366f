package com.bytedance.frameworks.plugin.helper;

import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.plugin.HostContextHolder;
import com.bytedance.frameworks.plugin.PluginSwitch;
import com.bytedance.frameworks.plugin.hook.instrumentation.PluginInstrumentation;
import com.bytedance.frameworks.plugin.loader.PluginClassLoader;
import com.bytedance.frameworks.plugin.loader.PluginResourceLoader;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.frameworks.plugin.utils.ReflectionFieldUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import reflect.android.app.ActivityThread;
import reflect.android.app.LoadedApk;

public class PluginLoader {
   private static final String TAG;
   /**
    * Package name to class loader, held in a ConcurrentHashMap so reads from other threads can run
    * alongside performInstall's puts.
    */
   private static Map<String, PluginClassLoader> plugins;
   static Object activityThread;

   static {
      TAG = PluginLoader.class.getSimpleName();
      plugins = new ConcurrentHashMap<>(1);
   }

   public static PluginClassLoader getPlugin(String packageName) {
      return plugins.get(packageName);
   }

   public static List<PluginClassLoader> getPlugins() {
      List<PluginClassLoader> result = new ArrayList<>();
      // Iterates a snapshot of the keys and leaves out standalone plugins; the null check skips
      // any key with no entry at lookup time.
      Iterator<String> iterator = (new ArrayList<>(plugins.keySet())).iterator();

      while(iterator.hasNext()) {
         String packageName = iterator.next();
         if (!PluginPackageManager.isStandalone(packageName)) {
            PluginClassLoader plugin = getPlugin(packageName);
            if (plugin != null) {
               result.add(plugin);
            }
         }
      }

      return result;
   }

   /**
    * Caches the ActivityThread once found and returns null if it could not be obtained. Callers
    * may fetch it concurrently; each obtains the same ActivityThread.
    */
   public static final Object getActivityThread() {
      if (activityThread == null) {
         try {
            activityThread = ActivityThread.currentActivityThread.invoke();
            // Off the main thread the ActivityThread may not be visible yet; fetch it on the main looper and wait.
            if (activityThread == null && Looper.myLooper() != Looper.getMainLooper()) {
               Object lock = new Object();
               (new Handler(Looper.getMainLooper())).post(new ActivityThreadTask(lock));
               synchronized(lock) {
                  // Skips the wait when the posted task has already stored the ActivityThread
                  // before this thread took the lock.
                  if (activityThread == null) {
                     try {
                        lock.wait();
                     } catch (InterruptedException e) {
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return activityThread;
   }

   public static void installPlugin(ApplicationInfo appInfo, ComponentInfo componentInfo) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         // The install has to run on the main thread; block until it is done.
         Object lock = new Object();
         AtomicBoolean finished = new AtomicBoolean(false);
         (new Handler(Looper.getMainLooper())).post(new LoadPluginTask(appInfo, componentInfo, lock, finished));

         synchronized(lock) {
            // The task may finish before this thread takes the lock; its notify would then be
            // lost, so return at once instead of waiting.
            if (finished.get()) {
               return;
            }

            try {
               lock.wait();
            } catch (InterruptedException e) {
               // An interrupt returns without waiting for the install to complete.
               return;
            }
         }
      } else {
         performInstall(appInfo, componentInfo);
      }

   }

   /**
    * Static synchronized, so installs run one at a time on the class monitor.
    */
   static synchronized void performInstall(ApplicationInfo appInfo, ComponentInfo componentInfo) {
      // Returns without doing anything when appInfo is null or names no Application class.
      if (appInfo != null && !TextUtils.isEmpty(appInfo.className)) {
         Object mainThread = getActivityThread();
         // An entry in ActivityThread.mPackages for this package marks it as already loaded, so
         // repeat installs of one package do nothing.
         if (mainThread != null && !((Map)ActivityThread.mPackages.get(mainThread)).containsKey(appInfo.packageName)) {
            Object loadedApk;
            // API 11 and up take a CompatibilityInfo argument; older releases use the two-argument
            // form.
            if (Build.VERSION.SDK_INT >= 11) {
               loadedApk = ActivityThread.getPackageInfoNoCheck$H.invoke(mainThread, appInfo, CompatibilityInfoHolder.getDefaultCompatibilityInfo());
            } else {
               loadedApk = ActivityThread.getPackageInfoNoCheck$G.invoke(mainThread, appInfo);
            }

            // Read before the LoadedApk is patched, then compared after makeApplication to see
            // whether the app context's package name changed.
            String hostPackageName = HostContextHolder.getAppContext().getPackageName();
            Application application = null;

            try {
               File libDir = new File(appInfo.nativeLibraryDir);
               // Optimized dex goes in a dalvik-cache folder beside the native library directory,
               // e.g. /data/x/lib gives /data/x/dalvik-cache.
               File dexCacheDir = new File(libDir.getParentFile(), "dalvik-cache");
               boolean standalone = PluginPackageManager.isStandalone(appInfo.packageName);
               // The parent is the system class loader, not the host's, and the standalone flag is
               // passed through.
               PluginClassLoader classLoader = new PluginClassLoader(appInfo.sourceDir, dexCacheDir.getPath(), appInfo.nativeLibraryDir, ClassLoader.getSystemClassLoader(), standalone);
               Resources resources;
               if (PluginSwitch.isResourcesEnabled() && PluginPackageManager.needsResources(appInfo.packageName)) {
                  resources = PluginResourceLoader.getInstance().createResources(HostContextHolder.getAppContext().getResources(), appInfo.sourceDir);
               } else {
                  resources = null;
               }

               // The LoadedApk fields are written under its own monitor. When plugin Resources
               // exist, the host application context's mResources is replaced too, so both share
               // them.
               synchronized(loadedApk) {
                  LoadedApk.mPackageName.set(loadedApk, hostPackageName);
                  LoadedApk.mClassLoader.set(loadedApk, classLoader);
                  if (resources != null) {
                     LoadedApk.mResources.set(loadedApk, resources);
                     ReflectionFieldUtils.writeField(HostContextHolder.getAppContext().getApplicationContext(), "mResources", resources);
                  }
               }

               // Registered before the Application is made, so getPlugin finds the loader even if
               // making the Application fails.
               plugins.put(appInfo.packageName, classLoader);
               Thread.currentThread().setContextClassLoader(classLoader);
               if (componentInfo != null) {
                  ProcessUtils.setProcessName(componentInfo.processName);
               }

               application = (Application)LoadedApk.mApplication.get(loadedApk);
               if (application == null) {
                  // The returned Application is not kept here; mApplication is read again in the
                  // next step.
                  LoadedApk.makeApplication.invoke(loadedApk, false, (Object)null);
               }
            } catch (Exception e) {
               // Each stage logs only the exception's class name, and the later stages still run.
               Log.d(TAG, String.format("make application cause %s exception", e.getClass().getSimpleName()));
            }

            try {
               String processName;
               // The component's process name is used over the application's when choosing which
               // providers to install.
               if (componentInfo != null) {
                  processName = componentInfo.processName;
               } else {
                  processName = appInfo.processName;
               }

               application = (Application)LoadedApk.mApplication.get(loadedApk);
               // If the app context now reports a different package name than before, the
               // Application's base context is patched.
               if (!TextUtils.equals(hostPackageName, HostContextHolder.getAppContext().getPackageName())) {
                  BaseContextPatcher.patch(application.getBaseContext());
               }

               List<ProviderInfo> providers = PluginPackageManager.queryContentProviders(appInfo.packageName, processName, 0);
               if (providers != null && providers.size() > 0) {
                  ActivityThread.installContentProviders.invoke(mainThread, application, providers);
               }
            } catch (Exception e) {
               Log.d(TAG, String.format("installContentProviders cause %s exception", e.getClass().getSimpleName()));
            }

            try {
               Instrumentation instrumentation = (Instrumentation)ActivityThread.mInstrumentation.get(mainThread);
               // Wraps the current Instrumentation only once; an existing PluginInstrumentation is
               // left as is, so repeated installs don't nest wrappers.
               if (instrumentation == null || !(instrumentation instanceof PluginInstrumentation)) {
                  ActivityThread.mInstrumentation.set(mainThread, new PluginInstrumentation(instrumentation));
               }

               Instrumentation currentInstrumentation = (Instrumentation)ActivityThread.mInstrumentation.get(mainThread);
               // Calls onCreate through whatever mInstrumentation now holds, which after the step
               // above is the plugin wrapper.
               reflect.android.app.Instrumentation.callApplicationOnCreate.invoke(currentInstrumentation, application);
            } catch (Exception e) {
               Log.d(TAG, String.format("callApplicationOnCreate cause %s exception", e.getClass().getSimpleName()));
            }

         }
      }
   }
}
