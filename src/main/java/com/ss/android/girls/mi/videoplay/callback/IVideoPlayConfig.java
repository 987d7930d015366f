/*
 * Supplies the playback settings the player reads at runtime: auto-play, player and preload
 * switches, mobile-network detection, and a saved flag recording whether the network-change
 * warning was shown.
 */
package com.ss.android.girls.mi.videoplay.callback;

import android.content.Context;

public interface IVideoPlayConfig {
    boolean getAutoPlayVideo();

    boolean getHasShowNetworkChangeWhilePlayVideo();

    boolean isEnableTTplayer();

    boolean isEnableTTplayerForGif();

    boolean isEnableTTplayerForGifIP();

    boolean isEnableTTplayerIP();

    boolean isEnableVideoPreload();

    boolean isMobile(Context context);

    void saveHasShowNetWorkChangeWilePlayVideo(boolean setToTrue);
}
