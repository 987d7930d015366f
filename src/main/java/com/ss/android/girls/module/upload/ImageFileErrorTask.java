package com.ss.android.girls.module.upload;

import com.ss.ttuploader.TTImageInfo;

/**
 * Runnable that ImageUploadListener posts on code 4 when one image fails; on the main looper it
 * passes that file's index to the callback's onCancel.
 */
public class ImageFileErrorTask implements Runnable {

    final TTImageInfo info;
    final ImageUploadListener listener;

    ImageFileErrorTask(ImageUploadListener listener, TTImageInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onCancel(info.mFileIndex);
    }
}
