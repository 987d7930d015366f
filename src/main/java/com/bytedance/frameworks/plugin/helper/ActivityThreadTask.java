/*
 * Runs on the main looper to fetch the current ActivityThread into PluginLoader's shared field. It
 * then wakes the thread waiting on the given lock, even if the fetch threw.
 */
package com.bytedance.frameworks.plugin.helper;

import reflect.android.app.ActivityThread;

public final class ActivityThreadTask implements Runnable {
   final Object lock;

   ActivityThreadTask(Object lock) {
      this.lock = lock;
   }

   @Override
   public void run() {
      try {
         PluginLoader.activityThread = ActivityThread.currentActivityThread.invoke();
      } catch (Exception e) {
         // ignored; the waiting caller is released below either way
      } finally {
         synchronized(this.lock) {
            this.lock.notify();
         }
      }
   }
}
