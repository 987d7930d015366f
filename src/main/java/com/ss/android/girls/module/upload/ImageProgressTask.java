/*
 * Runnable that turns the weighted byte totals from ImageUploadListener into an integer percentage
 * for onProgress.
 */
package com.ss.android.girls.module.upload;

public class ImageProgressTask implements Runnable {

    final long uploadedSize;
    final long totalSize;
    final ImageUploadListener listener;

    ImageProgressTask(ImageUploadListener listener, long uploadedSize, long totalSize ) {
        this.listener = listener;
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        // Floating division then truncation: 300 of 400 gives 75, 500 of 4000 gives 12; a total of
        // 0 with 0 uploaded is NaN, which casts to 0.
        if( listener.uploader.callback != null )
            listener.uploader.callback.onProgress((int) (100.0 * uploadedSize / totalSize));
    }
}
