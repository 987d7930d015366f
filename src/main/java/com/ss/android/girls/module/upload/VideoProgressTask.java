package com.ss.android.girls.module.upload;

/**
 * Runnable that passes the video uploader's progress value to onProgress, only cast to int, with
 * none of the size weighting or percentage math the image path uses.
 */
public class VideoProgressTask implements Runnable {

    final long uploadedSize;
    final VideoUploadListener listener;

    VideoProgressTask(VideoUploadListener listener, long uploadedSize ) {
        this.listener = listener;
        this.uploadedSize = uploadedSize;
    }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onProgress((int) uploadedSize);
    }
}
