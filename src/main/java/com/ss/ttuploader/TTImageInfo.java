package com.ss.ttuploader;

/**
 * One image of a TTImageUploader batch: its index in the batch and, once uploaded, its uri.
 */
public class TTImageInfo {
    public int mFileIndex;
    public String mImageUri;

    public TTImageInfo(int fileIndex, String imageUri) {
        mFileIndex = fileIndex;
        mImageUri = imageUri;
    }
}
