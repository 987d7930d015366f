package com.ss.ttuploader;

/**
 * Receives TTImageUploader events on the upload thread: 1 progress of one file (percent), 3 one
 * file done (info carries its uri), 4 one file failed, then 0 when the batch ended or 2 when every
 * file failed.
 */
public interface TTImageUploaderListener {
    void onNotify(int what, long parameter, TTImageInfo info);
}
