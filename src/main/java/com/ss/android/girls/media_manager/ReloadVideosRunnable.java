/*
 * Posted by MediaContentObserver when the external video URI changes. It logs and then asks
 * MediaManager to reload with argument 4 and true only.
 */
package com.ss.android.girls.media_manager;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadVideosRunnable implements Runnable {
   public static ChangeQuickRedirect patchRedirect;
   final MediaContentObserver observer;

   ReloadVideosRunnable(MediaContentObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1381, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1381, new Class[0], Void.TYPE);
      } else {
         Logger.d("MediaContentObserver", " content observer changed add video media");
         // Arguments 1 to 3 are left to ReloadImagesRunnable, so a video change does not reload
         // them.
         MediaManager.getInstance().reloadMedia(4, true);
      }

   }
}
