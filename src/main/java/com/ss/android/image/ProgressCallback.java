/*
 * Forwards download progress to ImageLoader's main-looper handler as message 100, with the percent
 * in arg1 and the key in obj, so handleMsg updates views on the main thread; progress for a null
 * key is dropped.
 */
package com.ss.android.image;

import android.os.Message;

import com.ss.android.common.util.ProgressListener;

public class ProgressCallback implements ProgressListener<String> {
    final ImageLoader loader;
    
    ProgressCallback(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onProgress(int percent, String url) {
        if (url != null) {
            Message msg = loader.handler.obtainMessage(100);
            msg.arg1 = percent;
            msg.obj = url;
            loader.handler.sendMessage(msg);
        }
    }
}
