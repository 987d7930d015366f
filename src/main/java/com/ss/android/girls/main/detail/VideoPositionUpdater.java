/*
 * A Runnable that asks VideoPlayManager to sync the player's position. showItem posts it once to
 * the holder's handler after queuing autoplay, so the sync runs after the autoplay message.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.video.VideoPlayManager;

public class VideoPositionUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoDetailHolder owner;

    VideoPositionUpdater(VideoDetailHolder videoDetailHolder) {
        this.owner = videoDetailHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 532, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 532, new Class[0], Void.TYPE);
        } else {
            VideoPlayManager.getInstance().syncPosition();
        }
    }
}
