/*
 * Single-method callback that is notified when a video plays.
 */
package com.ss.android.girls.mi.videoplay.callback;

public interface IVideoPlayListener {
    void onVideoPlay();
}
