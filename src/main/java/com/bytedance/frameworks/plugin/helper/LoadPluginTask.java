package com.bytedance.frameworks.plugin.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadPluginTask implements Runnable {
   final ApplicationInfo appInfo;
   final ComponentInfo componentInfo;
   final Object lock;
   final AtomicBoolean finished;

   LoadPluginTask(ApplicationInfo appInfo, ComponentInfo componentInfo, Object lock, AtomicBoolean finished) {
      this.appInfo = appInfo;
      this.componentInfo = componentInfo;
      this.lock = lock;
      this.finished = finished;
   }

   @Override
   public void run() {
      PluginLoader.performInstall(this.appInfo, this.componentInfo);
      Object currentLock = this.lock;
      synchronized(currentLock) {
         // Setting the flag under the same lock lets the waiter see it before calling wait, so a
         // notify sent before that wait is not missed.
         this.finished.set(true);
         this.lock.notify();
      }
   }
}
