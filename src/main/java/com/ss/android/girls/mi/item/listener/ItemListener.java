package com.ss.android.girls.mi.item.listener;

import com.ss.android.girls.mi.item.model.FeedItem;

/**
 * Receives the updated FeedItem for an item.
 */
public interface ItemListener {
    void onItemUpdated(FeedItem itemData);
}
