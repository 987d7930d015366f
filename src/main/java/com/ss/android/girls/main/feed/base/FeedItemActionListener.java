/*
 * Forwards item-update callbacks, registered with the presenter while the fragment is paused, to
 * the fragment so that its adapter rebinds that item.
 */
package com.ss.android.girls.main.feed.base;

import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.FeedItem;

public class FeedItemActionListener implements ItemListener {
    final BaseFeedFragment fragment;

    FeedItemActionListener(BaseFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemUpdated(FeedItem item) {
        fragment.onFeedItemAction(item);
    }
}
