/*
 * Reduces the video player's many callbacks to two publish-state events: onVideoStart becomes
 * onStart and onVideoComplete becomes onFinish on the PublishStateListener. Pause, resume,
 * release, progress, full-screen and mute callbacks are ignored, and a null listener drops the two
 * forwarded events as well.
 */
package com.ss.android.girls.main.publish;

import com.ss.android.girls.mi.publish.PublishStateListener;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;

/**
 * Video playback forwarder
 */
public class VideoPlaybackForwarder implements IPlayListener {
    final PublishPresenter owner;

    final PublishStateListener listener;

    VideoPlaybackForwarder(
            PublishPresenter owner,
            PublishStateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onVideoPrepare() {
    }

    @Override
    public void onVideoStart() {
        if (this.listener != null) this.listener.onStart();
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        // Only onVideoComplete reaches onFinish; onVideoOver and onVideoRelease do not end the
        // publish state here.
        if (this.listener != null) this.listener.onFinish();
    }

    @Override
    public void onVideoRelease() {
    }

    @Override
    public void onUpdateProgress(int progress) {
    }

    @Override
    public void onEnterFullScreen() {
    }

    @Override
    public void onExitFullScreen() {
    }

    @Override
    public void onVideoOver() {
    }

    @Override
    public void onSetMute(boolean mute) {

    }
}
