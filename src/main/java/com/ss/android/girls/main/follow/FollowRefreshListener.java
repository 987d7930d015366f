/*
 * Forwards the swipe-to-refresh gesture of a FollowListFragment to its refreshData, unless a
 * redirect registered in changeQuickRedirect takes the call.
 */
package com.ss.android.girls.main.follow;

import android.support.v4.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FollowListFragment owner;

    FollowRefreshListener(FollowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], void.class);
            return;
        }
        // Nothing here calls setRefreshing(false), so the spinner keeps turning until the fragment
        // clears it.
        owner.refreshData();
    }
}
