/*
 * Captures the current activity's window into a JPEG in the external cache, and lets callers
 * reload or overwrite that file. saveScreenshot draws the decor view into a bitmap, picks a new
 * timestamped path and writes the image there. The path is held in one static field that
 * loadScreenshot, saveBitmap and getScreenshotPath all read, so those three act on whatever the
 * latest saveScreenshot chose and need it to have run first. Except for getScreenshotPath, each
 * method first asks PatchProxy whether a redirect handles the call, and if so returns that result
 * and skips its own body.
 */
package com.ss.android.girls.bug_reporter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotHelper {
    /**
     * Static redirect passed to PatchProxy.isSupport and accessDispatch at the top of the patched
     * methods; each runs its own body only when isSupport reports no redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Path of the latest capture: null until saveScreenshot runs, and replaced by each later call.
     */
    private static String screenshotPath;

    /**
     * Decodes the file at the recorded path into a bitmap, so it only yields an image after
     * saveScreenshot has set the path and its write succeeded.
     */
    public static Bitmap loadScreenshot() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2805, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2805, new Class[0], Bitmap.class);
        } else {
            return BitmapFactory.decodeFile(screenshotPath);
        }
    }

    public static void saveScreenshot(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 2806, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 2806, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        FileOutputStream fos = null;
        // The name carries the current time in milliseconds; a cache dir of /c at time 1700 gives
        // /c/screenshot-1700.jpg. The path is stored before any drawing, so if a later step fails
        // it still names a file that may never have been written.
        screenshotPath = activity.getExternalCacheDir() + "/screenshot-" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        try {
            View view = activity.getWindow().getDecorView();
            // The bitmap matches the decor view's current size. A view not yet laid out has zero
            // width or height, createBitmap then throws, and the Exception branch below swallows
            // it, so nothing is written.
            Bitmap decorBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(decorBitmap));
            File file = new File(screenshotPath);
            file.createNewFile();
            fos = new FileOutputStream(file);
            // Encodes as JPEG at quality 60 straight into the file stream.
            decorBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Writes the given bitmap over the file at the recorded path, with the same JPEG settings as
     * saveScreenshot. Without a prior saveScreenshot the path is null, new File throws
     * NullPointerException, and the Exception branch swallows it, so nothing is written.
     */
    public static void saveBitmap(Bitmap decorBitmap) {
        if (PatchProxy.isSupport(new Object[]{decorBitmap}, null, changeQuickRedirect, true, 2807, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{decorBitmap}, null, changeQuickRedirect, true, 2807, new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(screenshotPath);
            file.createNewFile();
            fos = new FileOutputStream(file);
            decorBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns the latest capture path, or null if no capture has been taken.
     */
    public static String getScreenshotPath() {
        return screenshotPath;
    }
}
