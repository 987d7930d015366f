/*
 * Extends the shared ImageLoader so that each displayed view carries its image key as its tag and
 * push image views never keep an old picture. The base class display runs first. After it, a view
 * with no key has its background drawable, if any, set to level 1. A PushImageView whose key has
 * no bitmap in the cache is cleared instead.
 */
package com.ss.android.girls.base.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.TaskController;
import com.ss.android.image.ImageStorage;
import com.ss.android.image.ImageInfo;
import com.ss.android.image.ImageLoader;

/**
 * Image loader that tags views with the image key and clears push image views without a cached bitmap.
 */

public class PushImageLoader extends ImageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All eight settings pass straight to ImageLoader; this subclass adds no state of its own.
     */
    public PushImageLoader(Context context, TaskController sidProvider, int forceWidth, int forceHeight, int forceQuality, ImageStorage adaptor, int increaseRadius, int useFrescoLarge) {
        super(context, sidProvider, forceWidth, forceHeight, forceQuality, adaptor, increaseRadius, useFrescoLarge);
    }

    @Override
    public void displayImage(ImageView imageView, ImageInfo image, boolean loadFresco) {
        if (PatchProxy.isSupport(new Object[]{imageView, image, Byte.valueOf(loadFresco ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 389, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, image, Byte.valueOf(loadFresco ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 389, new Class[]{ImageView.class, ImageInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The base display runs before the tagging and clearing below, so those steps act on the
        // view after the base loader has handled it.
        super.displayImage(imageView, image, loadFresco);
        String key = null;
        if (image != null) {
            key = image.mKey;
        }
        // The tag is set even when the key is null, which overwrites any earlier key left on a
        // reused view.
        imageView.setTag(key);

        Drawable bg = imageView.getBackground();
        if (key == null) {
            if (bg != null)
                bg.setLevel(1);
        } else {
            // Only a cache lookup; this method starts no load of its own.
            Bitmap bmp = getCachedBitmap(key);
            //如果bmp=null,就去设成null，避免显示前一个图
            if (bmp == null && imageView instanceof NotificationHelper.PushImageView) {
                imageView.setImageBitmap(null);
            }
        }
    }
}
