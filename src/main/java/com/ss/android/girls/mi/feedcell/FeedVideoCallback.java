/*
 * Three no-argument hooks, onPlay, onPause and onComplete, passed to the FeedCellActions video
 * calls.
 */
package com.ss.android.girls.mi.feedcell;

public interface FeedVideoCallback {
    void onComplete();

    void onPause();

    void onPlay();
}
