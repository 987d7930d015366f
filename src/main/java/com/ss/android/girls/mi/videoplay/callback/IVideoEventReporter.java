/*
 * Defines the callbacks a player uses to report playback lifecycle events (prepare, start, pause,
 * resume, seek, buffering, error, completion, looping, release and full-screen changes) to
 * whatever implements it. Most methods receive a Context and the PlayingConfig of the current
 * playback, plus flags such as full-screen, media-error and network-change state, so each event
 * can be reported with its surrounding state. It also covers two interactive pieces: showing a
 * network-change dialog and saving settings.
 */
package com.ss.android.girls.mi.videoplay.callback;

import android.content.Context;
import android.view.View;

import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;

import org.json.JSONObject;

public interface IVideoEventReporter {
    void enterFloatModeEvent(Context context, long groupId);

    void enterFullScreenEvent();

    void exitFullScreen();

    void onBufferingUpdateEvent();

    void onCompleteEvent(Context context, PlayingInfo playingInfo, PlayingConfig playingConfig, int playTime, boolean isMediaError);

    /**
     * The only method here that returns a value; the player that raised the error gets a boolean
     * back from the implementer.
     */
    boolean onErrorEvent(Context context, int errType, int errCode, PlayingConfig playingConfig, String errMsg, boolean isMediaError, boolean isFullScreen, boolean isInistialized);

    void onInfoEvent(Context context, int playTime, int playPosition, boolean isMediaError, boolean isFullScreen);

    void onLoopPlayEvent(Context context, PlayingConfig playingConfig, boolean isMediaError, String errMsg);

    void onPauseEvent(Context context, PlayingConfig playingConfig, int playTime);

    void onPlayOverEvent(PlayingInfo playingItem, PlayingConfig config, int ret, int playTime, boolean isFullScreen, boolean isMute, Context context);

    void onPrepareEvent(Context context, String errMsg, PlayingConfig playingConfig, boolean isNetChanged, boolean isFullScreen, boolean isMediaError, boolean isInistialized);

    void onPrepareTimeoutEvent();

    void onReleaseEvent(Context context, boolean isFullScreen);

    void onResumeEvent(Context context, PlayingConfig playingConfig);

    void onRetryEvent(String errMsg, PlayingConfig playingConfig, boolean isFullScreen);

    void onSeekStartEvent(Context context);

    void onStartEvent(Context context, boolean isFullScreen, boolean isNetChanged, PlayingConfig playingConfig, long groupId, String errMsg, boolean isInistialized);

    void onStartPlayEvent(long groupId, boolean inDetail);

    void onVideoStatusException(int videoStatusExceptionCount, JSONObject jsonObject);

    void saveSettingsEvent(Context context);

    void sendVideoPlayEvent(boolean isNetChanged, Context context, PlayingConfig playingConfig, boolean isFullScreen, boolean inDetail);

    /**
     * Takes two separate click listeners, which the implementer attaches to the dialog it shows.
     */
    void showNetworkChangeDialog(Context context, View.OnClickListener listener, View.OnClickListener listener1);
}
