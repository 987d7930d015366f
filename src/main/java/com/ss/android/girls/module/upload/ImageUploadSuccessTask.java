package com.ss.android.girls.module.upload;

import org.json.JSONObject;

/**
 * Runnable posted when every image has a URI; it passes the JSON text holding the comma-joined
 * uris string to the callback's onError.
 */
public class ImageUploadSuccessTask implements Runnable {

    final JSONObject json;
    final ImageUploadListener listener;

    ImageUploadSuccessTask(ImageUploadListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        if( listener.uploader.callback != null )
            listener.uploader.callback.onError(json.toString());
    }
}
