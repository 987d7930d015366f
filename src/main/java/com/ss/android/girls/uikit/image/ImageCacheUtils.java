/*
 * Reports whether an image URI already has its encoded bytes in the image pipeline's main disk
 * cache. It uses the same cache key the pipeline derives for a plain request of that URI. The
 * class also exposes a shared zero point.
 */
package com.ss.android.girls.uikit.image;

import android.graphics.PointF;
import android.net.Uri;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageCacheUtils {
    public static ChangeQuickRedirect redirect;
    public static final PointF ZERO_POINT;

    /**
     * Returns false for null. Otherwise the pipeline factory must already be initialised, and only
     * the main file cache is consulted.
     */
    public static boolean isInDiskCache(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, redirect, true, 2309, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, redirect, true, 2309, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            ImagePipelineFactory instance = ImagePipelineFactory.getInstance();
            return instance.getMainFileCache().hasKey(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null));
        }
    }

    static {
        ZERO_POINT = new PointF(0.0f, 0.0f);
    }
}
