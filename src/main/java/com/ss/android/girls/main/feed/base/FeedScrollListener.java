/*
 * Watches the feed list's scrolling to trigger loading at the end and to schedule or cancel the
 * fragment's autoplay check, message 1. When scrolling stops with children present, it loads if
 * the last item is fully on screen and posts the check; any other state cancels it. During a
 * finger drag, each scroll step posts the check again, and every step resyncs the video player
 * position.
 */
package com.ss.android.girls.main.feed.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.girls.main.feed.depend.FeedCellDepend;
import com.ss.android.girls.video.VideoPlayManager;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    final BaseFeedFragment fragment;

    /**
     * Starts at -1, so no drag is assumed before the first state change.
     */
    private int lastScrollState = -1;

    FeedScrollListener(BaseFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        lastScrollState = newState;
        int childCount = recyclerView.getChildCount();
        if(newState == RecyclerView.SCROLL_STATE_IDLE && childCount > 0) {
            View lastView = recyclerView.getChildAt(childCount - 1);
            int adapterPosition =  recyclerView.getChildAdapterPosition(lastView);
            // Both conditions must hold: the last child is the adapter's final item, and its
            // bottom edge lies within the list height. For example, a bottom of 1800 in a
            // 1920-tall list passes, but 1950 does not.
            if(adapterPosition == fragment.adapter.getItemCount() - 1 && fragment.recyclerView.getHeight() >= lastView.getBottom()){
                fragment.refresh();
            }
            fragment.handler.sendEmptyMessageDelayed(1, 0);
        } else {
            fragment.handler.removeMessages(1);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        VideoPlayManager.getInstance().syncPosition();
        if(lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.handler.sendEmptyMessageDelayed(1, 0);
        }
        FeedCellDepend.INSTANCE.tryRemoveAnimation(fragment.getActivity());
    }
}
