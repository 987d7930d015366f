/*
 * Passes each of the five upload callbacks unchanged to a PublishProgressListener, so the publish
 * layer sees progress, errors, success, retries and cancels in the order they arrive. When the
 * listener is null, every callback returns without doing anything.
 */
package com.ss.android.girls.main.publish;

import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mi.upload.UploadProgressListener;

/**
 * UploadForwarder forwards every upload callback to the publish listener
 */
public class UploadForwarder implements UploadProgressListener {
    final PublishPresenter owner;

    final PublishProgressListener listener;

    UploadForwarder(PublishPresenter owner, PublishProgressListener listener) {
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

    /**
     * The upload's imageId is passed on as the success value.
     */
    @Override
    public void onSuccess(int imageId) {
        if (listener != null) listener.onSuccess(imageId);
    }

    @Override
    public void onRetry(int retryCount) {
        if (listener != null) listener.onRetry(retryCount);
    }

    @Override
    public void onCancel(int retryCount) {
        if (listener != null) listener.onCancel(retryCount);
    }
}
