/*
 * Runnable posted when the whole image batch fails (listener code 2); it reports code 1 through
 * the callback's onSuccess.
 */
package com.ss.android.girls.module.upload;

public class ImageUploadErrorTask implements Runnable {

    final ImageUploadListener listener;

    ImageUploadErrorTask(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onSuccess(1);
    }
}
