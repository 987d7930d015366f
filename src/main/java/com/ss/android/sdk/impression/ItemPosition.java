/*
 * Immutable pairing of an item id with its list position and a timestamp, all set only in the
 * constructor.
 */
package com.ss.android.sdk.impression;

import com.ss.android.sdk.ItemIdInfo;

/**
 * Mapping between item id and list position.
 */
public class ItemPosition {
    public final ItemIdInfo itemId;
    public final int position;
    public final long timestamp;

    public ItemPosition(ItemIdInfo itemId, int position, long timestamp) {
        this.itemId = itemId;
        this.position = position;
        this.timestamp = timestamp;
    }
}
