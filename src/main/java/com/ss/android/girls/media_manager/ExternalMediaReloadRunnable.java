/*
 * Runs after the observer sees a change to the general external media URI and asks MediaManager to
 * reload with arguments 1, 2, 3 and 4, each with true.
 */
package com.ss.android.girls.media_manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExternalMediaReloadRunnable implements Runnable {
   public static ChangeQuickRedirect patchRedirect;
   final MediaContentObserver observer;

   ExternalMediaReloadRunnable(MediaContentObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1382, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1382, new Class[0], Void.TYPE);
      } else {
         // The four reloads are the same, in the same order, as in ReloadAllMediaRunnable.
         MediaManager.getInstance().reloadMedia(1, true);
         MediaManager.getInstance().reloadMedia(2, true);
         MediaManager.getInstance().reloadMedia(3, true);
         MediaManager.getInstance().reloadMedia(4, true);
      }
   }
}
