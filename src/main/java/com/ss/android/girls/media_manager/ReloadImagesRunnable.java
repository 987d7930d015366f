/*
 * Posted by MediaContentObserver when the external images URI changes. It logs, then asks
 * MediaManager to reload with arguments 1, 2 and 3, each with true, and leaves 4 to the video
 * runnable.
 */
package com.ss.android.girls.media_manager;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadImagesRunnable implements Runnable {
   public static ChangeQuickRedirect patchRedirect;
   final MediaContentObserver observer;

   ReloadImagesRunnable(MediaContentObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1380, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1380, new Class[0], Void.TYPE);
      } else {
         Logger.d("MediaContentObserver", " content observer changed add reload image");
         // Runs on the observer's handler 300 ms after the change was accepted.
         MediaManager.getInstance().reloadMedia(1, true);
         MediaManager.getInstance().reloadMedia(2, true);
         MediaManager.getInstance().reloadMedia(3, true);
      }

   }
}
