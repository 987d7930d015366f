/*
 * Shrinks a bitmap toward a byte budget. compressBitmap measures the input with getBitmapSize and
 * derives a decode sample factor from how far the input exceeds the budget. It then round-trips
 * the pixels through an in-memory JPEG and decodes them back, subsampled, in RGB_565.
 * getBitmapSize picks the most detailed byte count the running API level offers.
 */
package com.ss.android.girls.uikit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

public class BitmapCompressUtil {
    public static ChangeQuickRedirect redirect;

    /**
     * Returns null for null input, and the input object itself when size is not positive or the
     * bitmap already fits. Only the oversize path allocates a new bitmap.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long size) {
        Bitmap originBitmap = bitmap;
        // When a patch is registered for this method, the patched code runs instead and the body
        // below is skipped; every method in these files starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{originBitmap, new Long(size)}, null, redirect, true, 2312, new Class[]{Bitmap.class, Long.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{originBitmap, new Long(size)}, null, redirect, true, 2312, new Class[]{Bitmap.class, Long.TYPE}, Bitmap.class);
        } else if (originBitmap == null) {
            return null;
        } else {
            if (size <= 0) {
                return originBitmap;
            }
            Bitmap.Config config = Bitmap.Config.RGB_565;
            Bitmap otherBitmap = originBitmap;
            int size1 = getBitmapSize(otherBitmap);
            Logger.d("BitmapCompressUtil", "bitmap size is " + size1);
            // The sample factor is the square root of the size ratio, because subsampling divides
            // both width and height. For example, 4,000,000 bytes against a 1,000,000 budget gives
            // ceil(4) = 4, sqrt 2, factor 2. A bitmap already within budget gives 1, and a
            // measured size of 0 gives 0, which the next check raises to 1.
            int sampleSize = (int) Math.ceil(Math.sqrt(Math.ceil((((float) size1) * 1.0f) / ((float) size))));
            if (sampleSize == 0) {
                sampleSize = 1;
            }
            if (sampleSize == 1) {
                return originBitmap;
            }
            Logger.d("BitmapCompressUtil", "compress sample size is " + sampleSize);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Decoding from encoded bytes is what lets inSampleSize take effect. JPEG at quality
            // 80 is lossy and drops any alpha, which matches the RGB_565 output config.
            originBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inPreferredConfig = config;
            return BitmapFactory.decodeByteArray(b, 0, b.length, options);
        }
    }

    /**
     * Returns 0 for a null bitmap.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, redirect, true, 2313, new Class[]{Bitmap.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{bitmap}, null, redirect, true, 2313, new Class[]{Bitmap.class}, Integer.TYPE)).intValue();
        } else if (bitmap == null) {
            return 0;
        } else {
            // From API 20 the allocation size is used, which can be larger than the visible pixel
            // bytes for a reused bitmap. A NullPointerException here falls through to the older
            // measures.
            if (Build.VERSION.SDK_INT > 19) {
                try {
                    return bitmap.getAllocationByteCount();
                } catch (NullPointerException e) {
                }
            }
            if (Build.VERSION.SDK_INT >= 12) {
                return bitmap.getByteCount();
            }
            // Oldest fallback: bytes per row times the number of rows.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }
}
