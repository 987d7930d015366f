/*
 * Callback with one method, onResult, taking a long, an int, a boolean and a varargs array of
 * extra objects.
 */
package com.ss.android.girls.mi.feedcell;

public interface FeedActionCallback {
    void onResult(long j, int i, boolean z, Object... objArr);
}
