/*
 * Sorts popup entries so that higher priority comes first: for priorities 5 and 2, compareEntries
 * returns -1 and the 5 entry sorts ahead, while equal priorities give 0.
 */
package com.ss.android.girls.base.push;

import java.util.Comparator;

/**
 * Orders popup entries by descending priority.
 */
public final class PriorityComparator implements Comparator {
    PriorityComparator() {
    }

    @Override
    public int compare(Object p, Object q) {
        // Because this is a raw Comparator, any argument that is not a PopupEntry throws
        // ClassCastException here.
        return compareEntries((NotificationHelper.PopupEntry) p, (NotificationHelper.PopupEntry) q);
    }

    public int compareEntries(NotificationHelper.PopupEntry p, NotificationHelper.PopupEntry q) {
        return p.priority == q.priority ? 0 : (p.priority > q.priority ? -1 : 1);
    }
}
