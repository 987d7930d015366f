/*
 * Sets the contract a controller drives: it wires listener, control service, config and reporter
 * through the setters, then calls play with a PlayingInfo and PlayingConfig and steers playback
 * with start, pause, seekTo and cancelAllActions, hearing back through IMediaPlayListener.
 */
package com.ss.android.girls.module.videoplay.playermanager;

import com.ss.android.girls.mi.videoplay.callback.IVideoEventReporter;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.videoplay.callback.IMediaPlayListener;

/**
 * The player under a controller. cancelAllActions: 0 stop and restore the view, 1 pause without
 * callbacks, 2 stop to switch to another source.
 */
public interface IMediaPlayerManager {
    void setListener(IMediaPlayListener listener);

    void setVideoPlayControlService(IVideoPlayControlService service);

    void setVideoPlayConfig(IVideoPlayConfig config);

    void setVideoEventReporter(IVideoEventReporter eventReporter);

    void play(PlayingInfo playingInfo, PlayingConfig playingConfig);

    void start();

    void resume();

    void pause();

    /**
     * Stops playback like pause but reports nothing to the listener; in SystemMediaPlayerManager
     * cancelAllActions with code 1 goes through it.
     */
    void pauseWithoutCallback();

    void cancelAllActions(int cancelCondition);

    void seekTo(int msec);

    int getDuration();

    int getCurrentPosition();

    int getBufferingPercent();

    String getCurrentPlayPath();

    boolean isOpPlayer();

    boolean isUsePreload();

    void setIsMute(boolean isMute);

    void unbindPlayingInfo(PlayingInfo playingInfo);
}
