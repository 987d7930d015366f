/*
 * Runnable that ImageUploadListener posts on code 3 when one image finishes; on the main looper it
 * passes that file's index to the callback's onRetry.
 */
package com.ss.android.girls.module.upload;

import com.ss.ttuploader.TTImageInfo;

public class ImageFileDoneTask implements Runnable {

    final TTImageInfo info;
    final ImageUploadListener listener;

    ImageFileDoneTask(ImageUploadListener listener, TTImageInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onRetry(info.mFileIndex);
    }
}
