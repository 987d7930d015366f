package com.ss.android.saveu.plugin;

/**
 * A check made before downloading: true when the local copy is already up to date, so nothing is downloaded.
 */
public interface UpdateCondition {
    boolean isUpToDate();
}
