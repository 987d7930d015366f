/*
 * Triggers loading of the next page for a FollowListFragment when a scroll comes to rest with the
 * list's final item fully on screen.
 */
package com.ss.android.girls.main.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FollowListFragment owner;

    FollowScrollListener(FollowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 779,
                new Class[]{RecyclerView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 779,
                    new Class[]{RecyclerView.class, int.class}, void.class);
            return;
        }
        int count = recyclerView.getChildCount();
        // Only the idle state counts, and an empty RecyclerView has no child to test, so an empty
        // list never loads from here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && count > 0) {
            View last = recyclerView.getChildAt(count - 1);
            int lastPos = recyclerView.getChildAdapterPosition(last);
            int totalCount = owner.adapter.getItemCount();
            // Both conditions are needed. With 20 items the last child must be at position 19, and
            // its bottom, for example 1550, must not exceed the list height, for example 1600; a
            // bottom of 1700 means the item is cut off and nothing loads.
            if (lastPos == totalCount - 1 && owner.recyclerView.getHeight() >= last.getBottom()) {
                owner.loadMore();
            }
        }
    }

}
