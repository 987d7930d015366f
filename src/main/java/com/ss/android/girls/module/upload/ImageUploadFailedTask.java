/*
 * Runnable posted when the batch finished but some file never got a URI; it reports code 1 via
 * onSuccess.
 */
package com.ss.android.girls.module.upload;

public class ImageUploadFailedTask implements Runnable {

    final ImageUploadListener listener;

    ImageUploadFailedTask(ImageUploadListener listener) { this.listener = listener; }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onSuccess(1);
    }
}
