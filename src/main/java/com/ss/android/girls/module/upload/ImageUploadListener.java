/*
 * Receives image uploader notifications and turns each into a Runnable posted to MediaUploader's
 * main-thread handler. It keeps one URI slot and one progress value per file index, so overall
 * progress can be weighted by file size and completion can check that every file got a URI. Codes
 * 0 and 2 end the batch: both close the image uploader, then code 0 posts either a success task
 * with the comma-joined URIs or a failure task, and code 2 posts an error task.
 */
package com.ss.android.girls.module.upload;

import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploaderListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadListener implements TTImageUploaderListener {

    final MediaUploader uploader;
    /**
     * Byte sizes that MediaUploader read from each file, indexed like the paths given to the
     * uploader.
     */
    final long[] fileSizes;
    final int fileCount;

    private String[] uris;
    /**
     * Holds the value from each file's code 1 notification; the progress sum divides it by 100, so
     * it is used as a percentage of that file.
     */
    private long[] uploadedBytes;

    ImageUploadListener(MediaUploader uploader, int fileCount, long[] fileSizes ) {
        this.uploader = uploader;
        this.fileCount = fileCount;
        this.fileSizes = fileSizes;
        this.uris = new String[this.fileCount];
        this.uploadedBytes = new long[this.fileCount];
    }

    /**
     * Returns the URIs joined by commas in index order, or null as soon as a slot is still empty;
     * for URIs a and b it gives a,b.
     */
    private String joinUris() {
        StringBuilder builder = new StringBuilder();
        for( int i = 0; i < this.uris.length; ++i ) {
            if( this.uris[i] == null ) return null;
            if( i != this.uris.length - 1 ) builder.append(this.uris[i] + ",");
            else builder.append(this.uris[i]);
        }
        return builder.toString();
    }

    @Override
    public void onNotify(int code, long value, TTImageInfo tImageInfo) {

        switch (code) {
            case 1: // progress of one file
                this.uploadedBytes[tImageInfo.mFileIndex] = value;
                long uploadedSize = 0l;
                long totalSize = 0l;
                for( int i = 0; i < this.fileSizes.length; ++i ) {
                    // With sizes {1000, 3000} and values {50, 0}, this adds 500, giving 500 of
                    // 4000, which ImageProgressTask turns into 12.
                    uploadedSize += (long) (this.fileSizes[i] * this.uploadedBytes[i] / 100.0);
                    totalSize += this.fileSizes[i];
                }
                uploader.handler.post(new ImageProgressTask(this, uploadedSize, totalSize));
                break;
            case 3: // one file uploaded
                uploader.handler.post(new ImageFileDoneTask(this, tImageInfo));
                // The URI is stored after the done task is posted; code 0 later finds it only if
                // this file's code 3 arrived.
                this.uris[tImageInfo.mFileIndex] = tImageInfo.mImageUri;
                break;
            case 4: // one file failed
                uploader.handler.post(new ImageFileErrorTask(this, tImageInfo));
                break;
            case 0: // whole upload finished
                uploader.imageUploader.close();
                // A null join means some file never reached code 3, so the batch counts as failed
                // even though the uploader reported it finished.
                if( joinUris() == null ) uploader.handler.post(new ImageUploadFailedTask(this));
                else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("uris", joinUris());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    uploader.handler.post(new ImageUploadSuccessTask(this, json));
                }
                break;
            case 2: // whole upload failed
                uploader.imageUploader.close();
                uploader.handler.post(new ImageUploadErrorTask(this));
                break;
        }
    }
}
