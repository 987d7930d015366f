/*
 * Gets newly written media files into the Android media store and reports each one to a UI Handler
 * as a MediaItem. scanMedia picks the route. On four listed device models, non-video files go
 * through MediaScanTask, which writes the store row itself with insertMediaRecord. Every other
 * case asks MediaScannerConnection to scan and finishes in MediaScanCallback. Both routes end in
 * notifyScanResult, which looks the path up in the video or image store and sends the found item,
 * or one built from the file, as a Message.
 */
package com.ss.android.girls.media_manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MediaHelper {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Created lazily by getInstance; MediaHelper has no instance state, and every other member
    * shown is static.
    */
   private static MediaHelper instance;

   public static boolean isTypeSix(int type) {
      return 6 == type;
   }

   public static boolean isTypeThreeOrFive(int type) {
      return 3 == type || 5 == type;
   }

   public static boolean isTypeTwoOrFour(int type) {
      return 2 == type || 4 == type;
   }

   public static boolean isTypeSevenOrEight(int type) {
      return 7 == type || 8 == type;
   }

   public static boolean isTypeOneFourFiveOrEight(int type) {
      return 1 == type || 4 == type || 5 == type || 8 == type;
   }

   /**
    * Maps a type to a category: 2 and 4 give 1, 6 gives 2, 3 and 5 give 3, 7 and 8 give 4, and
    * anything else gives 1. For example, 5 fails the first two tests and matches
    * isTypeThreeOrFive, so it yields 3; 4 is caught by the first test and yields 1.
    */
   public static int toCategory(int type) {
      if (PatchProxy.isSupport((Object[])(new Object[]{Integer.valueOf(type)}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1371, new Class[]{Integer.TYPE}, Integer.TYPE)) {
         return ((Integer)PatchProxy.accessDispatch((Object[])(new Object[]{Integer.valueOf(type)}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1371, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
      } else {
         byte result;
         if(!isTypeTwoOrFour(type)) {
            if(isTypeSix(type)) {
               result = 2;
            } else if(isTypeThreeOrFive(type)) {
               result = 3;
            } else if(isTypeSevenOrEight(type)) {
               result = 4;
            } else {
               result = 1;
            }
         } else {
            result = 1;
         }

         return result;
      }
   }

   private MediaHelper() {
   }

   public static MediaHelper getInstance() {
      if (PatchProxy.isSupport((Object[])(new Object[0]), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1372, new Class[0], MediaHelper.class)) {
         return (MediaHelper)PatchProxy.accessDispatch((Object[])(new Object[0]), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1372, new Class[0], MediaHelper.class);
      } else {
         // The second check under the class lock stops a thread that waited on the lock from
         // replacing an instance another thread has just created.
         if(instance == null) {
            synchronized(MediaHelper.class) {
               if(instance == null) {
                  instance = new MediaHelper();
               }
            }
         }

         return instance;
      }
   }

   public static void scanMedia(Context context, String title, String filePath, Handler uiHandler, int what, int mediaType, boolean delete) {
      if (PatchProxy.isSupport((Object[])(new Object[]{context, title, filePath, uiHandler, Integer.valueOf(what), Integer.valueOf(mediaType), Byte.valueOf(delete?(byte)1:(byte)0)}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1373, new Class[]{Context.class, String.class, String.class, Handler.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[]{context, title, filePath, uiHandler, Integer.valueOf(what), Integer.valueOf(mediaType), Byte.valueOf(delete?(byte)1:(byte)0)}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1373, new Class[]{Context.class, String.class, String.class, Handler.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
      } else if(context != null && !StringUtils.isEmpty(filePath)) {
         boolean isVideo = false;
         // Only media type 1 counts as video; it decides both the route here and which store
         // notifyScanResult queries.
         if(1 == mediaType) {
            isVideo = true;
         }

         MediaManager.getInstance().prepareForScan();
         // Videos always take the scanner route, even on listed models.
         if(isBlacklistedModel(Build.MODEL) && !isVideo) {
            (new MediaScanTask(delete, filePath, context, title, uiHandler, what, mediaType)).a();
         } else {
            MediaScanCallback callback = new MediaScanCallback(delete, isVideo, filePath, context, title, uiHandler, what, mediaType);
            // No MIME types are passed, so the scanner infers them; the connection is given the
            // application context rather than the one passed in.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, (String[])null, callback);
         }

      }
   }

   static void notifyScanResult(Context context, String title, String filePath, Handler uiHandler, int what, int mediaType) {
      if (PatchProxy.isSupport((Object[])(new Object[]{context, title, filePath, uiHandler, Integer.valueOf(what), Integer.valueOf(mediaType)}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1374, new Class[]{Context.class, String.class, String.class, Handler.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[]{context, title, filePath, uiHandler, Integer.valueOf(what), Integer.valueOf(mediaType)}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1374, new Class[]{Context.class, String.class, String.class, Handler.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         boolean isVideo = false;
         if(1 == mediaType) {
            isVideo = true;
         }

         MediaItem item = null;
         // Type 1 is looked up in the video store and every other type in the image store, both by
         // exact _data path.
         if(isVideo) {
            item = queryVideoInfo(context.getApplicationContext(), filePath);
         } else {
            item = queryImageInfo(context.getApplicationContext(), filePath);
         }

         // A found item gets the caller's title only when one is given; with an empty title it
         // keeps its stored fields.
         if(!TextUtils.isEmpty(title) && item != null) {
            item.setTitle(title);
         } else if(item == null) {
            // Not in the media store: describe the file directly
            File file = new File(filePath);
            // Uses id -1 because there is no store row. File.length() gives 0 for a missing file,
            // and the path also serves as the bucket name.
            item = new MediaItem(-1L);
            item.setSize(file.length());
            item.setPath(filePath);
            item.setBucketName(filePath);
            item.setMediaType(mediaType);
            item.setDateTaken((long)System.currentTimeMillis());
         }

         // Without a handler, the result is dropped silently.
         if(uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = what;
            msg.obj = item;
            uiHandler.sendMessage(msg);
         }

      }
   }

   public static void insertMediaRecord(Context context, String filePath) {
      if (PatchProxy.isSupport((Object[])(new Object[]{context, filePath}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1375, new Class[]{Context.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch((Object[])(new Object[]{context, filePath}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1375, new Class[]{Context.class, String.class}, Void.TYPE);
      } else {
         File mediaFile = new File(filePath);
         ContentValues values = new ContentValues(6);
         values.put("title", mediaFile.getName());
         values.put("_display_name", mediaFile.getName());
         values.put("_data", mediaFile.getPath());
         // The media store keeps date_modified in seconds, so 12345 ms becomes 12.
         values.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000L));
         values.put("_size", Long.valueOf(mediaFile.length()));
         ContentResolver resolver = context.getContentResolver();
         // Every record is tagged as JPEG regardless of the file's extension.
         values.put("mime_type", "image/jpeg");
         // Update the existing row for this path, or insert a new one
         int lines = resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_data =?", new String[]{filePath});
         // update returns the number of matched rows. A count of 0 means no row holds this path
         // yet, so one is inserted, and repeat calls for the same path update rows rather than add
         // them.
         if(lines == 0) {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         }

         // The scan broadcast names the parent directory, not the file itself.
         context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(mediaFile.getParentFile())));
      }
   }

   // Devices on which images are written to the media store directly instead of through MediaScannerConnection
   public static boolean isBlacklistedModel(String model) {
      // Starts true and is set to false only when the model matches none of the four strings; a
      // null model also yields false, because equals on a string constant accepts null.
      boolean result = true;
      if (PatchProxy.isSupport((Object[])(new Object[]{model}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1376, new Class[]{String.class}, Boolean.TYPE)) {
         return ((Boolean)PatchProxy.accessDispatch((Object[])(new Object[]{model}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1376, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
      } else if(!"SM-N9002".equals(model) && !"SM-G5308W".equals(model) && !"SM-N7508V".equals(model) && !"SM-C7000".equals(model)) {
         result = false;
      }

      return result;
   }

   public static MediaItem queryImageInfo(Context context, String item) {
      if (PatchProxy.isSupport((Object[])(new Object[]{context, item}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1377, new Class[]{Context.class, String.class}, MediaItem.class)) {
         return (MediaItem)PatchProxy.accessDispatch((Object[])(new Object[]{context, item}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1377, new Class[]{Context.class, String.class}, MediaItem.class);
      } else {
         // Columns are read by position, so this order must match the getters below. Index 5 is a
         // second _data, so bucketName receives the stored path.
         String[] IMAGE_PROJECTION = new String[]{"_id", "_data", "date_modified", "mime_type", "_size", "_data"};
         String[] whereArgs = new String[]{item};
         Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
         MediaItem mediaItem = null;
         Cursor cursor = null;

         try {
            // The selection matches the exact stored path; only the first row is read if several
            // match.
            cursor = context.getContentResolver().query(mediaUri, IMAGE_PROJECTION, "_data= ?", whereArgs, null);
            if(cursor != null && cursor.moveToFirst()) {
               long id = cursor.getLong(0);
               String path = cursor.getString(1);
               long timestamp = cursor.getLong(2);
               String mimeType = cursor.getString(3);
               long size = cursor.getLong(4);
               String bucketName = cursor.getString(5);
               mediaItem = new MediaItem(id);
               // A MIME type containing gif gives media type 2; any other type, including an empty
               // or null one, gives 0.
               if(!StringUtils.isEmpty(mimeType) && mimeType.contains("gif")) {
                  mediaItem.setMediaType(2);
               } else {
                  mediaItem.setMediaType(0);
               }

               mediaItem.setPath(path);
               mediaItem.setDateTaken(timestamp);
               mediaItem.setSize(size);
               mediaItem.setMimeType(mimeType);
               mediaItem.setBucketName(bucketName);
               // Width and height come from ImageSizeReader on the requested path and stay unset
               // when it returns null.
               Pair imageSize = ImageSizeReader.readSize(item);
               if(imageSize != null) {
                  mediaItem.setWidth((Integer)imageSize.first);
                  mediaItem.setHeight((Integer)imageSize.second);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // The cursor is closed on every path, including after an exception.
            if(cursor != null) {
               cursor.close();
            }

         }

         // Null means no row matched, the query failed or the cursor was null.
         return mediaItem;
      }
   }

   public static MediaItem queryVideoInfo(Context context, String item) {
      if (PatchProxy.isSupport((Object[])(new Object[]{context, item}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1378, new Class[]{Context.class, String.class}, MediaItem.class)) {
         return (MediaItem)PatchProxy.accessDispatch((Object[])(new Object[]{context, item}), (Object)null, (ChangeQuickRedirect)patchRedirect, true, 1378, new Class[]{Context.class, String.class}, MediaItem.class);
      } else {
         // Same layout as the image projection plus duration at index 6; the order must match the
         // getters below.
         String[] VIDEO_PROJECTION = new String[]{"_id", "_data", "date_modified", "mime_type", "_size", "_data", "duration"};
         String[] whereArgs = new String[]{item};
         Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
         MediaItem mediaItem = null;
         Cursor cursor = null;

         try {
            cursor = context.getContentResolver().query(mediaUri, VIDEO_PROJECTION, "_data= ?", whereArgs, null);
            if(cursor != null && cursor.moveToFirst()) {
               long id = cursor.getLong(0);
               String path = cursor.getString(1);
               long timestamp = cursor.getLong(2);
               String mimeType = cursor.getString(3);
               long size = cursor.getLong(4);
               String bucketName = cursor.getString(5);
               long duration = cursor.getLong(6);
               mediaItem = new MediaItem(id);
               // Media type 1 is the same value that scanMedia and notifyScanResult treat as
               // video.
               mediaItem.setMediaType(1);
               mediaItem.setPath(path);
               mediaItem.setDateTaken(timestamp);
               mediaItem.setSize(size);
               mediaItem.setMimeType(mimeType);
               mediaItem.setBucketName(bucketName);
               mediaItem.setDuration(duration);
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         // Null when nothing matched or the query failed.
         return mediaItem;
      }
   }
}
