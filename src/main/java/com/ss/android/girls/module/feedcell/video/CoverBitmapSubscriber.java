/*
 * Receives the decoded cover bitmap of a video cell, blurs it on the thread of the executor it was
 * subscribed with, and posts the result to the holder's Handler, where SetBackgroundRunnable shows
 * it behind the video.
 */
package com.ss.android.girls.module.feedcell.video;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.image.FastBlur;

public class CoverBitmapSubscriber extends BaseBitmapDataSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The holder supplies both the Handler used for posting and, through the runnable, the
     * background view.
     */
    final VideoCellHolder holder;

    CoverBitmapSubscriber(VideoCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 1659, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, 1659, new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        if (bitmap != null) {
            Bitmap outBitmap = FastBlur.blurBitmap(bitmap, 7);
            // A null or recycled blur result is dropped, so the background keeps whatever it
            // showed before.
            if (outBitmap != null && !outBitmap.isRecycled()) {
                holder.handler.post(new SetBackgroundRunnable(this, outBitmap));
            }
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
