/*
 * Single-method callback that is asked to handle a download action.
 */
package com.ss.android.girls.mi.videoplay.callback;

public interface IDownloadActionListener {
    void handleDownloadAction();
}
