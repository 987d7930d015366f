/*
 * Sets a blurred bitmap from BlurBitmapSubscriber as the background layer of the video cover's
 * drawee hierarchy. It is posted to VideoDetailHolder's handler, so the view is changed on that
 * handler's thread.
 */
package com.ss.android.girls.main.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetBlurBackgroundRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BlurBitmapSubscriber subscriber;
    final Bitmap bitmap;

    SetBlurBackgroundRunnable(BlurBitmapSubscriber blurBitmapSubscriber, Bitmap bitmap2) {
        this.subscriber = blurBitmapSubscriber;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 533, new Class[0], Void.TYPE);
        } else {

            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

            // coverView is read when the runnable runs, so the blur goes to whichever cover the
            // holder's latest showItem inflated.
            GenericDraweeHierarchy gdh = (GenericDraweeHierarchy) subscriber.owner.coverView.getHierarchy();
            gdh.setBackgroundImage(bitmapDrawable);
        }
    }
}
