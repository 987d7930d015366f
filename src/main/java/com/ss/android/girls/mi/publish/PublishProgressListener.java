/*
 * Reports a publish run: an error message, integer progress, and integer values on success, retry
 * or cancel.
 */
package com.ss.android.girls.mi.publish;

public interface PublishProgressListener {

    void onError(String message);

    void onProgress(int progress);

    void onSuccess(int value);

    void onRetry(int value);

    void onCancel(int value);
}
