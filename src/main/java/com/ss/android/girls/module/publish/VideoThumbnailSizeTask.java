/*
 * Sizes the cover view on the UI thread for a video whose frame is at least as wide as it is tall.
 * It keeps the measured width and sets the height to match the thumbnail's aspect ratio. It
 * records the result in coverX and coverY, then loads the video file path into the cover.
 */
package com.ss.android.girls.module.publish;

import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoThumbnailSizeTask implements Runnable {
    final VideoThumbnailTask owner;
    final int width;
    final int height;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Takes height before width, matching VideoThumbnailLayoutTask.
     */
    VideoThumbnailSizeTask(VideoThumbnailTask owner, int height, int width) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1736, new Class[0], Void.TYPE);
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.activity.coverView.getLayoutParams();
        // Example: a 960x540 thumbnail and measured width 600 give height = 540 / 960 * 600 = 337
        // (truncated from 337.5).
        params.height = (int) (1.0 * height / width * owner.activity.coverView.getMeasuredWidth());
        owner.activity.coverView.setLayoutParams(params);
        owner.activity.coverX = owner.activity.coverView.getMeasuredWidth();
        owner.activity.coverY = params.height;
        owner.activity.coverView.setImageURI("file://" + owner.activity.videoPath);
    }
}
