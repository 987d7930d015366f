/*
 * Crops a decoded bitmap to at most maxHeight pixels tall, keeping its full width, as a Fresco
 * postprocessor. process picks a vertical window from gravity and copies it into a new bitmap, and
 * getPostprocessorCacheKey names that result so the pipeline can cache crops per setting.
 */
package com.ss.android.girls.uikit.image;

import android.graphics.Bitmap;
import android.view.Gravity;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.request.Postprocessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CutLongImageProcessor implements Postprocessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int maxHeight;
    private final String cacheKeyPrefix;
    /**
     * Chooses the vertical offset of the window: 17 centres it, Gravity.BOTTOM keeps the lower
     * end, and any other value keeps the top.
     */
    private final int gravity;

    public CutLongImageProcessor(int maxHeight, String cacheKeyPrefix, int gravity) {
        this.maxHeight = maxHeight;
        this.cacheKeyPrefix = cacheKeyPrefix;
        this.gravity = gravity;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap,
                                              PlatformBitmapFactory bitmapFactory) {
        // When PatchProxy reports a redirect for this method, accessDispatch produces the result
        // and the crop below is skipped.
        if (PatchProxy.isSupport(new Object[]{sourceBitmap, bitmapFactory}, this, changeQuickRedirect, false, 2318, new Class[]{Bitmap.class, PlatformBitmapFactory.class}, CloseableReference.class)) {
            return (CloseableReference) PatchProxy.accessDispatch(new Object[]{sourceBitmap, bitmapFactory}, this, changeQuickRedirect, false, 2318, new Class[]{Bitmap.class, PlatformBitmapFactory.class}, CloseableReference.class);
        }
        int srcWidth = sourceBitmap.getWidth(); //宽度
        int srcHeigth = sourceBitmap.getHeight(); //长度

        int targetWidth = srcWidth;
        int targetHeigth = srcHeigth;

        //对于长图进行裁切，宽图图片保持不变
        if (srcHeigth >= maxHeight) {
            // An image exactly maxHeight tall also lands here and keeps its height; a shorter
            // image keeps its own height, so every gravity then gives y = 0.
            targetHeigth = maxHeight;
        }
        int y = 0;
        if (gravity == 17) {
            // Example: a 3000-pixel-tall source with maxHeight 1000 gives y = (3000 - 1000) / 2 =
            // 1000, so rows 1000 to 1999 are kept.
            y = (int) ((srcHeigth - targetHeigth) / 2.0);
        } else if (gravity == Gravity.BOTTOM) {
            // The same source with bottom gravity gives y = 2000, which keeps its last 1000 rows.
            y = (srcHeigth - targetHeigth);
        }
        final Bitmap cropped = Bitmap.createBitmap(sourceBitmap, 0, y, targetWidth, targetHeigth);
        // The new bitmap goes back in a reference that releases it through SimpleBitmapReleaser
        // once the pipeline closes it.
        return CloseableReference.of(cropped, SimpleBitmapReleaser.getInstance());
    }

    @Override
    public String getName() {
        return "cut_long_image_processor";
    }


    /**
     * maxHeight and gravity both change the crop, so both are in the key; two processors with the
     * same three values share cached results.
     */
    @Override
    public CacheKey getPostprocessorCacheKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2319, new Class[0], CacheKey.class)) {
            return (CacheKey) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2319, new Class[0], CacheKey.class);
        }
        // For example, prefix "feed", maxHeight 1000 and gravity 17 give the key "feed_1000_17".
        return new SimpleCacheKey(cacheKeyPrefix + '_' + maxHeight + '_' + gravity);
    }

}
