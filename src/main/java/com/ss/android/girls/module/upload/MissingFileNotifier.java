package com.ss.android.girls.module.upload;

/**
 * Runnable posted by uploadImages when a file path does not exist; it reports code 0 via
 * onSuccess.
 */
public class MissingFileNotifier implements Runnable {

    final MediaUploader uploader;

    MissingFileNotifier(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        if( uploader.callback != null )
            uploader.callback.onSuccess(0);
    }
}
