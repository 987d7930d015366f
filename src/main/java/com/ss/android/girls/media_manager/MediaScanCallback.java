/*
 * Carries a scanMedia request through MediaScannerConnection and finishes it when the scanner
 * reports completion. onScanCompleted calls a_2.a on the path for non-video files when deleteFile
 * is set. It then hands every field to MediaHelper.notifyScanResult, which queries the store and
 * messages the handler.
 */
package com.ss.android.girls.media_manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.a_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
   public static ChangeQuickRedirect patchRedirect;
   final boolean deleteFile;
   /**
    * Set by scanMedia from mediaType 1; for videos it skips the a_2.a call even when deleteFile is
    * set.
    */
   final boolean isVideo;
   final String filePath;
   final Context context;
   final String title;
   final Handler handler;
   final int what;
   final int mediaType;

   MediaScanCallback(boolean deleteFile, boolean isVideo, String filePath, Context context, String title, Handler handler, int what, int mediaType) {
      this.deleteFile = deleteFile;
      this.isVideo = isVideo;
      this.filePath = filePath;
      this.context = context;
      this.title = title;
      this.handler = handler;
      this.what = what;
      this.mediaType = mediaType;
   }

   @Override
   public void onMediaScannerConnected() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1369, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1369, new Class[0], Void.TYPE);
      } else {
         // Only logs the name of the thread that the connection callback arrived on.
         Logger.d("mediachooser", Thread.currentThread().getName());
      }
   }

   @Override
   public void onScanCompleted(String s, Uri uri) {
      if (PatchProxy.isSupport((Object[])(new Object[]{s, uri}), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1370, new Class[]{String.class, Uri.class}, Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[]{s, uri}), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1370, new Class[]{String.class, Uri.class}, Void.TYPE);
      } else {
         if(this.deleteFile && !this.isVideo) {
            a_2.a(this.filePath);
         }

         // The path and URI from the scanner are not used. The result is looked up again by
         // filePath, so a file the scanner did not index is reported from the file itself.
         MediaHelper.notifyScanResult(this.context, this.title, this.filePath, this.handler, this.what, this.mediaType);
      }
   }
}
