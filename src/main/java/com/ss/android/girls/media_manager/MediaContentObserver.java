/*
 * Turns media store change notifications into delayed MediaManager reloads. Each handled change
 * records its time in lastChangeTime, and isWithinDebounce drops any change that arrives less than
 * 3000 ms after that, whatever its URI. The URI picks the runnable: null reloads everything, the
 * image and video external URIs get narrower reloads, and the plain external media URI reloads all
 * four. Other URIs are logged and ignored. Runnables are posted on the same handler that was given
 * to ContentObserver.
 */
package com.ss.android.girls.media_manager;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaContentObserver extends ContentObserver {
   public static ChangeQuickRedirect patchRedirect;
   private Handler handler;
   /**
    * Starts at 0, so the first change always passes the debounce. It is updated when a runnable is
    * posted, not when it runs.
    */
   private long lastChangeTime;

   public MediaContentObserver(Handler handler) {
      super(handler);
      this.handler = handler;
   }

   @Override
   public void onChange(boolean selfChange) {
      if (PatchProxy.isSupport((Object[])(new Object[]{Byte.valueOf(selfChange?(byte)1:(byte)0)}), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1383, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[]{Byte.valueOf(selfChange?(byte)1:(byte)0)}), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1383, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         // The one-argument form forwards a null URI, so it always takes the reload-all branch
         // unless debounced.
         this.onChange(selfChange, (Uri)null);
      }

   }

   @Override
   public void onChange(boolean selfChange, Uri uri) {
      if (PatchProxy.isSupport((Object[])(new Object[]{Byte.valueOf(selfChange?(byte)1:(byte)0), uri}), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1384, new Class[]{Boolean.TYPE, Uri.class}, Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[]{Byte.valueOf(selfChange?(byte)1:(byte)0), uri}), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1384, new Class[]{Boolean.TYPE, Uri.class}, Void.TYPE);
      } else {
         Logger.d("MediaContentObserver", " content observer changed and uri is " + uri);
         // Example: a change handled at 10000 ms blocks one at 12500 ms (2500 < 3000) but not one
         // at 13000 ms. Ignored changes are never replayed.
         if(!this.isWithinDebounce()) {
            if(uri == null) {
               Logger.d("MediaContentObserver", " content observer changed reload all media");
               this.lastChangeTime = System.currentTimeMillis();
               ReloadAllMediaRunnable reloadAllRunnable = new ReloadAllMediaRunnable(this);
               // Each reload runs 300 ms after the change was accepted.
               this.handler.postDelayed(reloadAllRunnable, 300L);
            } else if(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
               this.lastChangeTime = System.currentTimeMillis();
               ReloadImagesRunnable reloadImagesRunnable = new ReloadImagesRunnable(this);
               this.handler.postDelayed(reloadImagesRunnable, 300L);
            } else if(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
               this.lastChangeTime = System.currentTimeMillis();
               ReloadVideosRunnable reloadVideosRunnable = new ReloadVideosRunnable(this);
               this.handler.postDelayed(reloadVideosRunnable, 300L);
            } else if("content://media/external".equals(uri.toString())) {
               Logger.d("MediaContentObserver", " content observer changed reload all media");
               this.lastChangeTime = System.currentTimeMillis();
               ExternalMediaReloadRunnable externalMediaReloadRunnable = new ExternalMediaReloadRunnable(this);
               this.handler.postDelayed(externalMediaReloadRunnable, 300L);
            }
         }

      }
   }

   // Changes within 3 seconds of the last handled one are ignored
   private boolean isWithinDebounce() {
      return PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1385, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1385, new Class[0], Boolean.TYPE)).booleanValue():System.currentTimeMillis() - this.lastChangeTime < 3000L;
   }
}
