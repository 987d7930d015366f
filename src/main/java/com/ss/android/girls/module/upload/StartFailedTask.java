package com.ss.android.girls.module.upload;

/**
 * Runnable posted when upload setup throws, on either path; it reports code 1 through the
 * callback's onSuccess.
 */
public class StartFailedTask implements Runnable {

    final MediaUploader uploader;

    StartFailedTask(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        if( uploader.callback != null )
            uploader.callback.onSuccess(1);
    }
}
