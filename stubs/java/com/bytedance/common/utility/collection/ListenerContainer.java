// Stand-in for the outside library class com.bytedance.common.utility.collection.ListenerContainer: members are added as the app's callers need them.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds listeners weakly; iteration walks a snapshot of the live ones.
 */
public class ListenerContainer<T> implements Iterable<T> {
    private final Map<T, Boolean> mListeners = Collections.synchronizedMap(new WeakHashMap<T, Boolean>());

    public void add(T listener) {
        if (listener != null) {
            mListeners.put(listener, Boolean.TRUE);
        }
    }

    public void remove(T listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public boolean isEmpty() {
        return mListeners.isEmpty();
    }

    public void clear() {
        mListeners.clear();
    }

    @Override
    public Iterator<T> iterator() {
        List<T> copy;
        synchronized (mListeners) {
            copy = new ArrayList<>(mListeners.keySet());
        }
        return copy.iterator();
    }
}
