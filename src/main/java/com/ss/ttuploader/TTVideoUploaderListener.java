package com.ss.ttuploader;

/**
 * Receives TTVideoUploader events (MsgIsComplete, MsgIsUpdateProgress, MsgIsFail) on the
 * uploader's handler thread, and its log lines.
 */
public interface TTVideoUploaderListener {
    void onNotify(int what, long parameter, TTVideoInfo info);

    void onLog(int what, int code, String info);
}
