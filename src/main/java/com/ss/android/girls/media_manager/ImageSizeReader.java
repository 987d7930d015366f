package com.ss.android.girls.media_manager;

import android.graphics.BitmapFactory;
import android.util.Pair;

/**
 * Reads an image file's pixel size without decoding its pixels.
 */
public class ImageSizeReader {
    /**
     * Returns (width, height), or null when the file can't be read as an image.
     */
    public static Pair<Integer, Integer> readSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Pair<>(options.outWidth, options.outHeight);
    }
}
