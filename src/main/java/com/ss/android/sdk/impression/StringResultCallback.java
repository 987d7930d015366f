package com.ss.android.sdk.impression;

/**
 * Callback for string result requests.
 */
public interface StringResultCallback {
    void onResult(final boolean success, final int state, final String data);
}
