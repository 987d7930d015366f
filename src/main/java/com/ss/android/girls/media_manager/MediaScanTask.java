/*
 * Handles the scanMedia route for listed device models, where MediaScannerConnection is bypassed.
 * run calls a_2.a on the path when deleteFile is set, writes the image store row with
 * insertMediaRecord, and then reports through notifyScanResult.
 */
package com.ss.android.girls.media_manager;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.a_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MediaScanTask extends com.bytedance.common.utility.b.d {
   public static ChangeQuickRedirect patchRedirect;
   final boolean deleteFile;
   final String filePath;
   final Context context;
   final String title;
   final Handler handler;
   final int what;
   final int mediaType;

   MediaScanTask(boolean deleteFile, String filePath, Context context, String title, Handler handler, int what, int mediaType) {
      this.deleteFile = deleteFile;
      this.filePath = filePath;
      this.context = context;
      this.title = title;
      this.handler = handler;
      this.what = what;
      this.mediaType = mediaType;
   }

   @Override
   public void run() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1368, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)this, (ChangeQuickRedirect)patchRedirect, false, 1368, new Class[0], Void.TYPE);
      } else {
         if(this.deleteFile) {
            a_2.a(this.filePath);
         }

         // The row is written before notifyScanResult queries the image store by path, so the
         // query can find it instead of building an item with id -1. scanMedia sends only
         // non-video files here, so the image query is the one that runs.
         MediaHelper.insertMediaRecord(this.context, this.filePath);
         MediaHelper.notifyScanResult(this.context, this.title, this.filePath, this.handler, this.what, this.mediaType);
      }
   }
}
