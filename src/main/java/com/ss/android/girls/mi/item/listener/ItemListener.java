package com.ss.android.girls.mi.item.listener;

import com.ss.android.girls.mi.item.model.data.ItemData;

/**
 * Receives the updated ItemData for an item.
 */
public interface ItemListener {
    void onItemUpdated(ItemData itemData);
}
