/*
 * Crops decoded bitmaps from the top-left corner when a side is at or above the largest texture
 * size OpenGL reports. The threshold is read once, when the class loads, and is shared by all
 * instances. process cuts each oversized side to the configured target on its own, and the cache
 * key records those targets.
 */
package com.ss.android.girls.uikit.image;

import android.graphics.Bitmap;
import android.opengl.GLES10;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.request.Postprocessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.microedition.khronos.opengles.GL10;

public class GiantImageProcessor implements Postprocessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int maxTextureSize;

    static {
        int[] max = new int[1];
        GLES10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, max, 0);
        // If the query writes nothing, max[0] stays 0 and the threshold becomes 2048; a reported
        // value below 2048 is also raised to 2048.
        maxTextureSize = Math.max(max[0], 2048);
    }

    private final int targetWidth;
    private final int targetHeight;
    private final String cacheKeyPrefix;

    public GiantImageProcessor(int targetWidth, int targetHeight, String cacheKeyPrefix) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.cacheKeyPrefix = cacheKeyPrefix;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap,
                                              PlatformBitmapFactory bitmapFactory) {
        if (PatchProxy.isSupport(new Object[]{sourceBitmap, bitmapFactory}, this, changeQuickRedirect, false, 2350, new Class[]{Bitmap.class, PlatformBitmapFactory.class}, CloseableReference.class)) {
            return (CloseableReference) PatchProxy.accessDispatch(new Object[]{sourceBitmap, bitmapFactory}, this, changeQuickRedirect, false, 2350, new Class[]{Bitmap.class, PlatformBitmapFactory.class}, CloseableReference.class);
        }
        int srcWidth = sourceBitmap.getWidth();
        int srcHeigth = sourceBitmap.getHeight();

        int targetWidth = srcWidth;
        int targetHeigth = srcHeigth;

        // Dimensions at or above the maximum texture size are cut to the target size
        if (srcWidth >= maxTextureSize) {
            // Example with threshold 4096 and targets 1080 by 1920: a 5000 by 3000 source is cut
            // to 1080 by 3000, since only its width reaches the threshold.
            targetWidth = this.targetWidth;
        }

        if (srcHeigth >= maxTextureSize) {
            targetHeigth = targetHeight;
        }
        // The crop starts at (0, 0), so only right and bottom parts are dropped; a target larger
        // than the side it replaces would put the region outside the source, and createBitmap then
        // throws.
        final Bitmap cropped = Bitmap.createBitmap(sourceBitmap, 0, 0, targetWidth, targetHeigth);

        return CloseableReference.of(cropped, SimpleBitmapReleaser.getInstance());
    }

    @Override
    public String getName() {
        return "giant_image_processor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2351, new Class[0], CacheKey.class)) {
            return (CacheKey) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2351, new Class[0], CacheKey.class);
        }
        // Only the prefix and the targets form the key, not the threshold; prefix "detail" with
        // 1080 and 1920 gives "detail_1080_1920".
        return new SimpleCacheKey(cacheKeyPrefix + '_' + targetWidth + '_'
                + targetHeight);
    }

}
