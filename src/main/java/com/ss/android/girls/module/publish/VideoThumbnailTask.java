/*
 * Builds the cover preview for the chosen video and hands all view changes to the UI thread
 * through runOnUiThread. It extracts a MINI_KIND thumbnail from activity.videoPath. Frames taller
 * than wide are blurred with radius 4 and passed to VideoThumbnailLayoutTask; other frames go
 * unblurred to VideoThumbnailSizeTask with only their size. Both posted tasks reach the activity
 * through this object's activity field.
 */
package com.ss.android.girls.module.publish;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.image.FastBlur;

public class VideoThumbnailTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishVideoActivity activity;

    VideoThumbnailTask(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1737, new Class[0], Void.TYPE);
            return;
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(activity.videoPath,
                MediaStore.Video.Thumbnails.MINI_KIND);
        // Without a thumbnail the method returns and leaves the cover view untouched.
        if (thumbnail == null) {
            return;
        }
        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        // Square frames (height equal to width) take the size path.
        if (height > width) {
            thumbnail = FastBlur.blurBitmap(thumbnail, 4);
            // Returns early if blurring yields no bitmap or a recycled one, so the layout task
            // never gets an unusable bitmap.
            if (thumbnail == null || thumbnail.isRecycled()) {
                return;
            }

            // Passes the dimensions read before blurring, with height first.
            activity.runOnUiThread(new VideoThumbnailLayoutTask(this, height, width, thumbnail));
        } else {
            activity.runOnUiThread(new VideoThumbnailSizeTask(this, height, width));
        }
    }
}
