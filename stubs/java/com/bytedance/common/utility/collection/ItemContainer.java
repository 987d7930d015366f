// Stand-in for the outside library class com.bytedance.common.utility.collection.ItemContainer: members are added as the app's callers need them.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread-safe list of items.
 */
public class ItemContainer<T> {
    private final List<T> mItems = new ArrayList<>();

    public synchronized void add(T item) {
        mItems.add(item);
    }

    public synchronized void remove(T item) {
        mItems.remove(item);
    }
}
