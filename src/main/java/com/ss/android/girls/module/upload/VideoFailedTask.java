package com.ss.android.girls.module.upload;

/**
 * Runnable posted by VideoUploadListener on code 2; it reports code 1 via onSuccess, the same code
 * as image failures.
 */
public class VideoFailedTask implements Runnable {

    final VideoUploadListener uploader;

    VideoFailedTask(VideoUploadListener uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        if( uploader.uploader.callback != null )
            uploader.uploader.callback.onSuccess(1);
    }
}
