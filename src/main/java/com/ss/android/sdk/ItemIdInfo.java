package com.ss.android.sdk;

/**
 * Identity of a feed item: its item id and the id of the group it belongs to (the same unless set apart).
 */
public class ItemIdInfo {
    public long mItemId;
    public long mGroupId;

    public ItemIdInfo(long id) {
        mItemId = id;
        mGroupId = id;
    }

    /** The key an item is told apart by in lists: its item id. */
    public String getItemKey() {
        return String.valueOf(mItemId);
    }

    /** Whether lists keep this item even when its key was seen before. */
    public boolean skipDedup() {
        return false;
    }
}
