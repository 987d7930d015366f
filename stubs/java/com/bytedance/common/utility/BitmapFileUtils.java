// Stand-in for the outside library class com.bytedance.common.utility.BitmapFileUtils: members are added as the app's callers need them.
package com.bytedance.common.utility;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileUtils {

    /** Writes the bitmap as a JPEG to dir/name, creating dir; false on any failure. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
