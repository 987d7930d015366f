package com.ss.android.girls.module.upload;

import org.json.JSONObject;

/**
 * Runnable posted when the video upload finishes; it passes the JSON text with the video id and
 * cover URI and URL to the callback's onError.
 */
public class VideoSuccessTask implements Runnable {

    final VideoUploadListener listener;
    final JSONObject json;

    VideoSuccessTask(VideoUploadListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onError(json.toString());
    }
}
