/*
 * Posted by MediaContentObserver for a change with no URI. When run, it asks MediaManager to
 * reload with arguments 1, 2, 3 and 4, in that order, each with true.
 */
package com.ss.android.girls.media_manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadAllMediaRunnable implements Runnable {
   public static ChangeQuickRedirect patchRedirect;
   final MediaContentObserver observer;

   ReloadAllMediaRunnable(MediaContentObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1379, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1379, new Class[0], Void.TYPE);
      } else {
         // Each reload is a separate call on the MediaManager singleton, so the four run one after
         // another on the handler's thread.
         MediaManager.getInstance().reloadMedia(1, true);
         MediaManager.getInstance().reloadMedia(2, true);
         MediaManager.getInstance().reloadMedia(3, true);
         MediaManager.getInstance().reloadMedia(4, true);
      }
   }
}
