package com.ss.android.saveu.plugin;

/**
 * Asked after a timed-out attempt: returns to try again, throws to give up.
 */
public interface RetryPolicy {
    void retry() throws DownloadRetryException;
}
