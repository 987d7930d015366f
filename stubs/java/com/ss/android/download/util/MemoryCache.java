// Stand-in for the outside library class com.ss.android.download.util.MemoryCache: an LRU cache of at most size entries.
package com.ss.android.download.util;

import android.util.LruCache;

public class MemoryCache<K, V> extends LruCache<K, V> {
    public MemoryCache(int size) {
        super(Math.max(1, size));
    }
}
