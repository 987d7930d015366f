/*
 * Passes only progress, error and success from the upload to the PublishProgressListener. A
 * listener reached through this relay never receives onRetry or onCancel, unlike one reached
 * through UploadForwarder.
 */
package com.ss.android.girls.main.publish;

import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mi.upload.UploadProgressListener;

/**
 * UploadRelay forwards progress, error and success of the upload to the publish listener
 */
public class UploadRelay implements UploadProgressListener {
    final PublishPresenter owner;

    final PublishProgressListener listener;

    UploadRelay(PublishPresenter owner, PublishProgressListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) listener.onProgress(progress);
    }

    @Override
    public void onError(String msg) {
        if (listener != null) listener.onError(msg);
    }

    @Override
    public void onSuccess(int imageId) {
        // When the listener is null, success, progress and errors are all dropped.
        if (listener != null) listener.onSuccess(imageId);
    }

    @Override
    public void onRetry(int retryCount) {
        // do nothing
    }

    @Override
    public void onCancel(int retryCount) {
        // do nothing
    }
}
