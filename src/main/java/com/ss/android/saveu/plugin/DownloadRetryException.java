package com.ss.android.saveu.plugin;

/**
 * Thrown by a RetryPolicy when a download is not to be tried again.
 */
public class DownloadRetryException extends Exception {
    public DownloadRetryException(String message) {
        super(message);
    }
}
