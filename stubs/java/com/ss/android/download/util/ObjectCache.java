// Stand-in for the outside library interface com.ss.android.download.util.ObjectCache: a second-level cache.
package com.ss.android.download.util;

public interface ObjectCache<K, V> {
    V get(K key);

    V put(K key, V value);
}
