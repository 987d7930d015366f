package com.ss.android.saveu;

/**
 * Download states and progress steps (percent) the update library reports for a plugin.
 */
public final class DownloadStatus {
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    public static final int PROGRESS_FAILED = -1;
    public static final int PROGRESS_MIN = 0;
    public static final int PROGRESS_STARTED = 1;
    public static final int PROGRESS_NEARLY_DONE = 99;
    public static final int PROGRESS_MAX = 100;

    private DownloadStatus() {
    }
}
