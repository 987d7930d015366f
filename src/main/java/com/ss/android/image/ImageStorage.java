package com.ss.android.image;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded images live: an "images" folder in the external cache (the primary path) or,
 * when that is not available, in the internal cache (the alternative path). A key names one file.
 */
public class ImageStorage {
    private final File dir;
    private final File altDir;

    public ImageStorage(Context context) {
        File external = context.getExternalCacheDir();
        altDir = new File(context.getCacheDir(), "images");
        dir = external != null ? new File(external, "images") : altDir;
        dir.mkdirs();
    }

    public String getDirectoryPath() {
        return dir.getAbsolutePath();
    }

    public String getImageDir(String key) {
        return dir.getAbsolutePath();
    }

    public String getAltImageDir(String key) {
        return altDir.getAbsolutePath();
    }

    public String getImageName(String key) {
        return key == null ? null : key + ".dat";
    }

    public String getImagePath(String key) {
        return new File(getImageDir(key), getImageName(key)).getAbsolutePath();
    }

    public String getAltImagePath(String key) {
        return new File(getAltImageDir(key), getImageName(key)).getAbsolutePath();
    }

    /** Bytes held in both folders. */
    public long computeCacheSize() {
        return size(dir) + (altDir.equals(dir) ? 0 : size(altDir));
    }

    private static long size(File folder) {
        long total = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.isDirectory() ? size(f) : f.length();
            }
        }
        return total;
    }
}
