/*
 * Runnable that cancelAll posts to the main-thread handler; it reports code 2 through the
 * callback's onSuccess.
 */
package com.ss.android.girls.module.upload;

public class CancelNotifier implements Runnable {

    final MediaUploader uploader;

    CancelNotifier(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        // The callback is set only by startUpload, so a cancel before any upload reports nothing.
        if( uploader.callback != null )
            uploader.callback.onSuccess(2);
    }
}
