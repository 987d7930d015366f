/*
 * Receives user actions from the video controls: play, pause, seeking, replay, sharing and
 * full-screen toggles; a progress change also carries a manual flag.
 */
package com.ss.android.girls.mi.videoplay.callback;

public interface IVideoControllerClickCallback {
    void onEnterFullScreenClicked();

    void onExitFullScreenClicked();

    void onPause();

    void onPlay();

    void onProgressChanged(int progress, boolean manual);

    void onReplayClicked();

    void onShareClicked();

    void onShareClicked(int position);
}
