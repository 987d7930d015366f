/*
 * Lays out the cover for a portrait video on the UI thread. The cover view becomes a square with
 * sides equal to its measured width, and the blurred thumbnail is set as its background. The video
 * file is loaded as the actual image with FIT_CENTER, so the frame sits inside the square over the
 * blur. coverX and coverY are set to the fitted frame size inside that square.
 */
package com.ss.android.girls.module.publish;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoThumbnailLayoutTask implements Runnable {
    final VideoThumbnailTask owner;
    final int width;
    final int height;
    final Bitmap thumbnail;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parameters come in height-then-width order, the reverse of the field order, and callers must
     * pass height first.
     */
    VideoThumbnailLayoutTask(VideoThumbnailTask owner, int height, int width, Bitmap thumbnail) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1735, new Class[0], Void.TYPE)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.activity.coverView.getLayoutParams();
            // Relies on the measured width, so the view must already be measured; a width of 0
            // gives a zero-height cover.
            params.height = owner.activity.coverView.getMeasuredWidth();
            owner.activity.coverView.setLayoutParams(params);
            // Example: measured width 600 and a 540x960 thumbnail give coverX = 600 / 960 * 540 =
            // 337 (truncated from 337.5) and coverY = 600.
            owner.activity.coverX = (int) (1.0 * owner.activity.coverView.getMeasuredWidth() / height * width);
            owner.activity.coverY = owner.activity.coverView.getMeasuredWidth();
            ((GenericDraweeHierarchy)owner.activity.coverView.getHierarchy()).setBackgroundImage(new BitmapDrawable(owner.activity.getResources(), thumbnail));
            ((GenericDraweeHierarchy)owner.activity.coverView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            owner.activity.coverView.setImageURI("file://" + owner.activity.videoPath);
        } else {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 1735, new Class[0], Void.TYPE);
        }
    }
}
