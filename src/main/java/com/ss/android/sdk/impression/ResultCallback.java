package com.ss.android.sdk.impression;

/**
 * Callback for result requests.
 */
public interface ResultCallback {
    void onResult(final boolean success, final int state);
}
