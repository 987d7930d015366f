/*
 * Routes the swipe-to-refresh gesture to the fragment's loadMore, which the loading flag guards
 * and which requests loadMorePage from the presenter.
 */
package com.ss.android.girls.main.feed.base;

import android.support.v4.widget.SwipeRefreshLayout;

public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseFeedFragment fragment;

    FeedRefreshListener(BaseFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMore();
    }
}
