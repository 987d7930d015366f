/*
 * Receives player state notifications: entering and leaving full screen, mute changes, progress
 * updates, and each stage of the playback lifecycle from prepare through release.
 */
package com.ss.android.girls.mi.videoplay.callback;

public interface IPlayListener {
    void onEnterFullScreen();

    void onExitFullScreen();

    void onSetMute(boolean mute);

    void onUpdateProgress(int progress);

    void onVideoComplete();

    void onVideoOver();

    void onVideoPause();

    void onVideoPrepare();

    void onVideoRelease();

    void onVideoResume();

    void onVideoStart();
}
