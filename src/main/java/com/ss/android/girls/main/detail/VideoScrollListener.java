/*
 * The scroll listener that VideoDetailHolder attaches to its RecyclerView; every scroll callback
 * makes VideoPlayManager resync the player's position with the list.
 */
package com.ss.android.girls.main.detail;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.video.VideoPlayManager;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoDetailHolder owner;

    VideoScrollListener(VideoDetailHolder videoDetailHolder) {
        this.owner = videoDetailHolder;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 531, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 531, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onScrolled(recyclerView, dx, dy);
            // Runs after the base handling on every callback, including those RecyclerView sends
            // with zero dx and dy after a layout, so the sync also happens without movement.
            VideoPlayManager.getInstance().syncPosition();
        }
    }
}
