/*
 * Receives the decoded cover bitmap from Fresco on the executor that VideoDetailHolder subscribes
 * with, and blurs it there. It then hands the blurred bitmap to the holder's handler, where
 * SetBlurBackgroundRunnable applies it to the cover view.
 */
package com.ss.android.girls.main.detail;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.image.FastBlur;

public class BlurBitmapSubscriber extends BaseBitmapDataSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoDetailHolder owner;

    BlurBitmapSubscriber(VideoDetailHolder videoDetailHolder) {
        this.owner = videoDetailHolder;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 534, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, 534, new Class[]{Bitmap.class}, Void.TYPE);
        } else if (bitmap != null) {
            // Blurring happens here, on the executor thread and not the handler's thread. Fresco
            // only guarantees the incoming bitmap during this callback, so only the blurred result
            // is passed on.
            final Bitmap blurBitmap = FastBlur.blurBitmap(bitmap, 7);
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                owner.handler.post(new SetBlurBackgroundRunnable(this, blurBitmap));
            }
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
