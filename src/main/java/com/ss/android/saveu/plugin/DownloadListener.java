package com.ss.android.saveu.plugin;

import java.io.File;

/**
 * Hears how a download goes: accepted (onPrepare), a fresh download starts with no part saved yet (onStart),
 * the finished file (onSuccess) or the failure.
 */
public interface DownloadListener {
    void onPrepare();

    void onStart();

    void onSuccess(File file);

    void onFailure(int statusCode, String message);
}
