// Stand-in for the outside library class com.bytedance.common.utility.BitmapUtils: members are added as the app's callers need them.
package com.bytedance.common.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /** Decodes path, sampled down by powers of two while it stays at least maxWidth x maxHeight (0 = any). */
    public static Bitmap decodeWithMaxSize(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while ((maxWidth <= 0 || opts.outWidth / (sample * 2) >= maxWidth) && (maxHeight <= 0 || opts.outHeight / (sample * 2) >= maxHeight)
                && (maxWidth > 0 || maxHeight > 0)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        if (config != null) {
            opts.inPreferredConfig = config;
        }
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap decodeByWidth(int maxWidth, String path, boolean keepAlpha) {
        return decodeWithMaxSize(path, maxWidth, 0, keepAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    }

    public static Bitmap decodeScaledByWidth(String path, int maxWidth, boolean keepAlpha) {
        return decodeByWidth(maxWidth, path, keepAlpha);
    }
}
