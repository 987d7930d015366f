/*
 * Uploads a list of image files in order, on a new thread for each start call. Each file gets up
 * to one attempt plus the retry count, and report sends progress, per-file success or failure, and
 * a batch result. The setters set domains, credentials and slicing before start. stop and close
 * both set one volatile flag, which ends the loops and mutes every later report, the batch result
 * included.
 */
package com.ss.ttuploader;

import java.io.File;

/**
 * Uploads a batch of image files one after another on its own thread, each as one POST to
 * /upload/image on the image upload domain. Events go to the listener on that thread (see
 * TTImageUploaderListener); stop or close ends the batch and silences the listener.
 */
public class TTImageUploader {
    private TTImageUploaderListener mListener;
    private String mFileUploadDomain;
    private String mImageUploadDomain;
    private String mUserKey;
    private String mCookie;
    private String mAuthorization;
    /**
     * Empty by default, so a start without setFilePath ends at once with batch result 0 and 0
     * files done.
     */
    private String[] mFiles = new String[0];
    private int mFileRetryCount;
    /**
     * In seconds; UploadClient raises 0 to 1.
     */
    private int mSliceTimeout = 15;
    private int mSliceSize = 512 * 1024;
    private volatile boolean mStopped;

    public void setListener(TTImageUploaderListener listener) {
        mListener = listener;
    }

    public void setFileUploadDomain(String domain) {
        mFileUploadDomain = domain;
    }

    public void setImageUploadDomain(String domain) {
        mImageUploadDomain = domain;
    }

    public void setUserKey(String userKey) {
        mUserKey = userKey;
    }

    public void setUploadCookie(String cookie) {
        mCookie = cookie;
    }

    public void setAuthorization(String authorization) {
        mAuthorization = authorization;
    }

    /**
     * Copies the first count paths; a count above paths.length makes arraycopy throw.
     */
    public void setFilePath(int count, String[] paths) {
        mFiles = new String[count];
        System.arraycopy(paths, 0, mFiles, 0, count);
    }

    public void setFileRetryCount(int count) {
        if (count >= 0) mFileRetryCount = count;
    }

    public void setSliceTimeout(int timeout) {
        if (timeout >= 0) mSliceTimeout = timeout;
    }

    public void setSliceSize(int size) {
        if (size > 0) mSliceSize = size;
    }

    /**
     * One connection per file, with no slice retries and no overall time limit: these three only
     * take part in the native uploader's tuning.
     */
    public void setSocketNum(int num) {
    }

    public void setSliceReTryCount(int count) {
    }

    public void setMaxFailTime(int time) {
    }

    public void start() {
        // Cleared again so the same uploader can run a new batch after stop.
        mStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAll();
            }
        }, "TTImageUploader").start();
    }

    public void stop() {
        mStopped = true;
    }

    public void close() {
        mStopped = true;
    }

    private void uploadAll() {
        // The image domain wins over the file domain; with neither set, UploadClient.url falls
        // back to its default domain. The user key goes into the query as given.
        String domain = mImageUploadDomain != null ? mImageUploadDomain : mFileUploadDomain;
        String url = UploadClient.url(domain, "/upload/image" + (mUserKey != null ? "?user_key=" + mUserKey : ""));
        int done = 0;
        for (int i = 0; i < mFiles.length && !mStopped; i++) {
            final int index = i;
            String uri = null;
            // A retry count of 2 gives at most three attempts. Any exception is only logged before
            // the next attempt starts, and stopping ends the loop between attempts.
            for (int attempt = 0; attempt <= mFileRetryCount && uri == null && !mStopped; attempt++) {
                try {
                    uri = UploadClient.post(url, new File(mFiles[i]), mCookie, mAuthorization, mSliceSize, mSliceTimeout,
                            new UploadClient.Progress() {
                                @Override
                                public boolean onProgress(int percent) {
                                    report(1, percent, new TTImageInfo(index, null));
                                    // Returning false makes UploadClient throw mid-file, so stop
                                    // takes effect at the next slice.
                                    return !mStopped;
                                }
                            }).getString("uri");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (uri != null) {
                done++;
                report(3, 100, new TTImageInfo(i, uri));
            } else {
                report(4, 0, new TTImageInfo(i, null));
            }
        }
        // Example: three files with two done report 0 with value 2; three that all failed report 2
        // with 0; an empty batch reports 0 with 0.
        report(done == 0 && mFiles.length > 0 ? 2 : 0, done, null);
    }

    private void report(int what, long value, TTImageInfo info) {
        // Read once, so a listener swapped on another thread can't change between the null check
        // and the call.
        TTImageUploaderListener listener = mListener;
        if (!mStopped && listener != null) {
            listener.onNotify(what, value, info);
        }
    }
}
