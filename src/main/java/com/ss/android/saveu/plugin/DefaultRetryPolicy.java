package com.ss.android.saveu.plugin;

/**
 * Allows up to three more tries of one download, then gives up.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    private static final int MAX_RETRIES = 3;
    private int retries;

    @Override
    public void retry() throws DownloadRetryException {
        if (++retries > MAX_RETRIES) {
            throw new DownloadRetryException("gave up after " + MAX_RETRIES + " retries");
        }
    }
}
