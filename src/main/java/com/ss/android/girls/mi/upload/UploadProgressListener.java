/*
 * Reports upload outcome: an error message, integer progress, and integer values on success, retry
 * or cancel.
 */
package com.ss.android.girls.mi.upload;

public interface UploadProgressListener {
    void onError(String message);

    void onCancel(int value);

    void onProgress(int progress);

    void onRetry(int value);

    void onSuccess(int value);

}
