/*
 * Runs on the looper of the holder's Handler and sets the blurred cover as the background of the
 * holder's backgroundView, reaching the holder through the subscriber that posted it.
 */
package com.ss.android.girls.module.feedcell.video;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetBackgroundRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CoverBitmapSubscriber subscriber;
    final Bitmap bitmap;

    SetBackgroundRunnable(CoverBitmapSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1658, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1658, new Class[0], Void.TYPE);
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Each run replaces any earlier background, so the last posted cover for a holder is the
        // one that stays.
        subscriber.holder.backgroundView.setBackgroundDrawable(bitmapDrawable);
    }
}
