/*
 * Runnable that refreshFeed posts to the RecyclerView, so VideoPlayManager.syncPosition runs on a
 * later main-thread turn, after the publish header has been removed and the list has changed.
 */
package com.ss.android.girls.main.feed.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.video.VideoPlayManager;

public class VideoPauseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FollowFeedFragment fragment;

    VideoPauseTask(FollowFeedFragment followFeedFragment) {
        fragment=followFeedFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE);
            return;
        }
        VideoPlayManager.getInstance().syncPosition();
    }
}
