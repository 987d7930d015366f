/*
 * Drives playback through a MediaPlayerManager and turns its lifecycle callbacks (prepare, play,
 * complete, release, info, error) into controller state, view visibility, listener calls and
 * reporter events. play() stores the requested source in newPlayingInfo/newPlayingConfig and
 * either starts it at once or, when another source is active on a valid surface, ends the old one
 * first with playAfterCancel set, so that onCancelDone swaps in the pending pair and calls doPlay.
 * restoreStatus, doCleanEnv and onCancelDone each detach the surface container and unbind the
 * current playingInfo, and doCleanEnv also clears the context and view fields. The binded flag
 * decides whether onPlay counts as a first start or a resume, and most steps add a trace to
 * VideoLogRecorder. The constructor registers an SdkVideoLogListener, so event logs reach both the
 * helper listener and the recorder.
 */
package com.ss.android.girls.module.ttvideoplay.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoEventReporter;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.module.ttvideoplay.mediaplayer.MediaPlayerManager;
import com.ss.android.girls.module.videoplay.controller.BaseVideoPlayController;
import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;
import com.ss.ttvideoengine.log.VideoEventManager;

public class SdkVideoPlayController extends BaseVideoPlayController {

    private static final String TAG = "MediaPlay_SdkVideoPlayController";

    /**
     * A single listener instance, handed to VideoEventManager in the constructor; it keeps this
     * controller so it can read videoHelperListener and context when logs are flushed.
     */
    private com.ss.ttvideoengine.log.b videoEventListener = new SdkVideoLogListener(this);

    /**
     * When false, the next onPlay runs onStart; when true, it runs onResume. doCleanEnv,
     * restoreStatus, replay and onCancelDone each reset it to false.
     */
    private boolean binded;

    /**
     * Builds on a new MediaPlayerManager and registers the log listener with the shared
     * VideoEventManager instance.
     */
    public SdkVideoPlayController() {
        super(new MediaPlayerManager());
        VideoEventManager.instance.setListener(videoEventListener);
    }

    /**
     * Full teardown. After the base cleanup it detaches the surface, tells the play listener about
     * the release, pauses without callbacks and unbinds the manager, then nulls context and the
     * views. Because play() returns early while context is null, setUpEnv must run again before
     * anything can play.
     */
    @Override
    public void doCleanEnv() {
        Logger.e(TAG, "doCleanEnv called .do cleanEnv.");
        super.doCleanEnv();

        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
        if (rootView != null) {
            Logger.d(TAG, "remove surface container 3");
            rootView.removeView(surfaceViewContainer);
        }

        if (currentState == 105) {
            exitFullScreen();
        }
        // The listener is read from newPlayingConfig, so it must be notified before that field is
        // nulled a few steps below.
        if (newPlayingConfig != null && newPlayingConfig.getPlayListener() != null) {
            Logger.d(TAG, "0pause user name:" + newPlayingConfig.getUserName());
            newPlayingConfig.getPlayListener().onVideoRelease();
        }
        pauseNoCallback();
        mResumeFromExitFullScreenTimeStamp = 0;
        mResumeFromEnterFullScreenTimeStamp = 0;

        // Unbinding uses the current playingInfo, which this method keeps; only the pending new
        // pair is cleared.
        mediaPlayerManager.unbindPlayingInfo(playingInfo);
        newPlayingInfo = null;
        newPlayingConfig = null;
        unRegisterConnectivityChange();

        context = null;
        rootView = null;
        coverView = null;
        videoControllerView = null;
        surfaceViewContainer = null;
        surfaceView = null;
        bufferPregressBar = null;
        downloadBtn = null;
        mStarted = false;
        binded = false;
    }


    /**
     * Besides the base setup, stamps the recorder with fixed player and engine version labels so
     * that later recorded logs carry them.
     */
    @Override
    public void setUpEnv(Context context, FrameLayout parentView) {
        super.setUpEnv(context, parentView);
        VideoLogRecorder.RECORDER.setPlayerVersion("2.8.1.13");
        VideoLogRecorder.RECORDER.setEngineVersion("1.8.1.7");
    }

    /**
     * Returns the controller to an unbound state but keeps context and views. Depending on state,
     * it cancels or just closes out the current playback, detaches the surface, clears the pending
     * source and records which exit path it took.
     */
    @Override
    public void restoreStatus() {
        Logger.e(TAG, "restoreStatus called .");
        // The flag is reset on both branches, so one flagged call is skipped and the next call
        // goes through the full restore.
        if (resumeFromExitFullScreen() && resumeFromExitFullScreen) { //如果退出全屏的时候导致 restoreStatus，那么就直接退出不执行后面的动作。
            resumeFromExitFullScreen = false;
            Logger.d(TAG, "unbind called .do unbind 1.");
            return;
        } else {
            resumeFromExitFullScreen = false;
            Logger.d(TAG, "unbind called .do unbind 2.");

        }
        if (currentState == 105) {
            exitFullScreen();
        }

        // exitType stays empty when nothing is bound or neither branch matches, so the trace then
        // reads just "restoreStatus ".
        String exitType = "";
        if (isBinded()) {
            Logger.d(TAG, "pause called. controllerState:" + controllerState);
            // Playing on a valid surface is cancelled through the manager. A bound controller in
            // state 4 that has not completed only reports a play-over event and issues no cancel.
            if (controllerState == STAT_ENV_PLAYING && surfaceValid) {
                controllerState = STAT_ENV_PAUSEING;
                Logger.d(TAG, "9 controllerState = STAT_ENV_PAUSING");
                // Audio focus is given up only if this config asked for it.
                if (playingConfig.isRequestAudioFocus()) {
                    abandonAudioFocus();
                }
                Logger.d(TAG, "cancelAllActions 2");
                mediaPlayerManager.cancelAllActions(0);
                exitType = "cancel";
            } else if (!mComplete && controllerState == 4) {
                onPlayOverEvent();
                exitType = "over";
            }
        }

        if (surfaceView != null) {
            Logger.d(TAG, "remove surface container 2");
            surfaceView.setVisibility(View.GONE);
        }
		
        if (rootView != null) {
            rootView.removeView(surfaceViewContainer);
        }


        // Resets the timestamps, the pending pair and both start flags, so after a later bind the
        // next onPlay goes through onStart again.
        mResumeFromExitFullScreenTimeStamp = 0;
        mResumeFromEnterFullScreenTimeStamp = 0;
        mediaPlayerManager.unbindPlayingInfo(playingInfo);
        newPlayingInfo = null;
        newPlayingConfig = null;
        unRegisterConnectivityChange();
        mStarted = false;
        binded = false;

        VideoLogRecorder.RECORDER.addTrace("restoreStatus " + exitType);
    }

    /**
     * A call whose context fails isEnvSetUp returns without changing anything. Otherwise the base
     * unbind runs first, and restoreStatus then tears down the playback.
     */
    @Override
    public void unbind(Context context) {
        if (!isEnvSetUp(context)) {
            Logger.e(TAG, "unbind called wrong context, just return.");
            return;
        }
        super.unbind(context);
        Logger.e(TAG, "unbind called .do unbind.");
        restoreStatus();
    }


    /**
     * Gives the same reporter to the manager as well as to the base controller.
     */
    @Override
    public void setVideoEventReporter(IVideoEventReporter videoEventReporter) {
        super.setVideoEventReporter(videoEventReporter);
        mediaPlayerManager.setVideoEventReporter(videoEventReporter);
    }

    /**
     * Accepts a request only when context is set and its simple class name equals the config's
     * context name. For example, a config naming MainActivity is dropped while the controller is
     * set up in DetailActivity.
     */
    @Override
    public void play(PlayingInfo playingInfo, PlayingConfig playingConfig) {
        if (playingInfo == null || playingConfig == null || context == null) {
            return;
        }
        // This is set before the context check, so it changes even for requests that are then
        // rejected.
        mOnlyShowFirstFrame = playingConfig.isOnlyShowFirstFrame();

        String curContextName = context.getClass().getSimpleName();
        Logger.d(TAG, "current context name:" + curContextName);
        String newContextName = playingConfig.getContextName();
        Logger.d(TAG, "newContextName context name:" + newContextName);
        if (!curContextName.equals(newContextName)) {
            Logger.d(TAG, "wrong context return:" + curContextName);
            return;
        }

        super.play(playingInfo, playingConfig);
        // Cleared after the base play, so it becomes true again only in onStart.
        mStarted = false;

        this.newPlayingInfo = playingInfo;
        this.newPlayingConfig = playingConfig;

        // The recorder gets both the previous pair (null on the first play) and the new pair
        // before the swap below.
        VideoLogRecorder.RECORDER.startRecord(this.playingInfo, this.playingConfig,
                this.newPlayingInfo, this.newPlayingConfig);

        // There are four outcomes. With no current source or the same source, it plays at once. A
        // released controller switches directly. On a valid surface the old playback is ended
        // first and doPlay is deferred to onCancelDone. Without a valid surface the view is
        // restored and the new source plays directly.
        String actionType = "normal";
        if (this.playingInfo == null || this.playingInfo.sameSource(newPlayingInfo)) {  //刚开始播放或者多次点击同一个片源
            actionType = "start or same";
            this.playingInfo = this.newPlayingInfo;
            this.playingConfig = this.newPlayingConfig;
            Logger.d(TAG, "doPlay 1");
            doPlay();
        } else {  //播放已经开始，更换不同片源
            Logger.d(TAG, "12 controllerState :" + controllerState);
            if (controllerState == STAT_ENV_RELEASED) {
                actionType = "diff video";
                this.playingInfo = this.newPlayingInfo;
                this.playingConfig = this.newPlayingConfig;
                Logger.d(TAG, "doPlay 3");
                doPlay();
            } else {    // 需要先应该关闭之前的，然后再直接切换到最新的上面
                if (currentState == 105) {
                    exitFullScreen();
                }
                if (surfaceValid) {

                    // In the completed state, onCancelDone is called right here after
                    // onRestoreView instead of waiting on the manager; since playAfterCancel is
                    // already true, it starts the new source.
                    if (controllerState == STAT_ENV_COMPLETED) {
                        actionType = "complete state";
                        onRestoreView();
                        playAfterCancel = true;
                        onCancelDone();
                    } else {
                        actionType = "need cancel first";
                        Logger.d(TAG, "cancelAllActions 1");
                        playAfterCancel = true;
                        // Until onCancelDone runs with playAfterCancel set, playingInfo still
                        // holds the old source; that method then swaps in the pending pair and
                        // plays it.
                        mediaPlayerManager.cancelAllActions(2);
                    }
                } else {
                    actionType = "surface not valid";
                    restoreView();
                    this.playingInfo = this.newPlayingInfo;
                    this.playingConfig = this.newPlayingConfig;
                    Logger.d(TAG, "doPlay 2");
                    doPlay();
                }
            }
        }
        VideoLogRecorder.RECORDER.addTrace("play " + actionType);
    }

    /**
     * Restarts the manager on the already bound source. binded is cleared so the next onPlay runs
     * onStart and sends start events again; the controller view is reset and the container shown.
     */
    @Override
    public void replay() {
        Logger.d(TAG, "replay called");
        controllerState = 2;
        binded = false;
        mediaPlayerManager.start();
        if (videoControllerView != null) {
            videoControllerView.reset();
        }
        setContainerVisibility(View.VISIBLE);

        VideoLogRecorder.RECORDER.addTrace("replay");
    }

    /**
     * Completes a cancel by detaching the surface and unbinding the old source. It then either
     * plays the pending pair, when playAfterCancel is set, or marks the controller released.
     */
    @Override
    public void onCancelDone() {
        Logger.d(TAG, "onCancelDone called.");
        super.onCancelDone();

        if (surfaceView != null) {
            Logger.d(TAG, "remove surface container 4");
            surfaceView.setVisibility(View.GONE);
        }
        if (rootView != null) {
            Logger.d(TAG, "remove surface container 4.1");
            rootView.removeView(surfaceViewContainer);
        }
        binded = false;
        Logger.d(TAG, "playAfterCancel:" + playAfterCancel + "  newPlayingConfig:" + newPlayingConfig);
        // Unbinding happens before playingInfo is overwritten, so the old source is unbound, not
        // the new one.
        mediaPlayerManager.unbindPlayingInfo(playingInfo);
        if (playAfterCancel && newPlayingConfig != null) {
            playingConfig = newPlayingConfig;
            playingInfo = newPlayingInfo;
            Logger.d(TAG, "doPlay 4");
            doPlay();
            // The flag is cleared after doPlay, so one cancel starts at most one deferred play.
            playAfterCancel = false;
        } else {
            controllerState = STAT_ENV_RELEASED;
            Logger.d(TAG, "1 controllerState = STAT_ENV_RELEASED");
        }
    }

    /**
     * Does nothing unless bound. The prepare report receives the current
     * hasSendPlayEventInPrepare, and for non-gif configs the flag is then set. So the first report
     * passes false and later ones pass true until onComplete clears it.
     */
    @Override
    public void onPrepare() {
        Logger.d(TAG, "onPrepare() called.");
        if (isBinded()) {
            super.onPrepare();
            controllerState = 2;
            String currentPlayPath = getCurrentPlayPath();
            if (videoEventReporter != null) {
                videoEventReporter.onPrepareEvent(context, currentPlayPath,
                        playingConfig, isOpPlayer(), hasSendPlayEventInPrepare, false, mIsAutoPlay);
            }
            if (!playingConfig.isGifMode()) {
                registerConnectivityChange();
                if (!hasSendPlayEventInPrepare) {
                    hasSendPlayEventInPrepare = true;
                }
            }
            IPlayListener playListener = getPlayListener();
            if (playListener != null) {
                playListener.onVideoPrepare();
            }

            mComplete = false;
        }
    }

    @Override
    public void onPlay() {
        // Every play signal is traced, whether it leads to a start or a resume.
        VideoLogRecorder.RECORDER.addTrace("onPlay");
        if (!binded) {
            onStart();
            binded = true;
        } else {
            onResume();
        }
    }

    @Override
    public void onStart() { // from Prepared State to Playing State
        Logger.d(TAG, "onStart() called.");

        mStarted = true;

        controllerState = STAT_ENV_PLAYING;
        Logger.d(TAG, "2 controllerState = STAT_ENV_PLAYING");
        VideoLogRecorder.RECORDER.addTrace("onStart");


        if (coverView != null) {
            // The cover is handled by ShowPlayerUiTask 100 ms later rather than straight away.
            coverView.postDelayed(new ShowPlayerUiTask(this), 100);
        }
        if (bufferPregressBar != null) {
            bufferPregressBar.setVisibility(View.GONE);
        }
        if (playingConfig != null && playingConfig.isShowDownload()) {
            //初始化下载按钮的状态
            if (downloadBtn != null) {
                downloadBtn.setVisibility(View.VISIBLE);
            }
        }
        acquireLock();
        // Start latency since mPlayTime: for example, mPlayTime 10000 and now 10450 gives 450 ms
        // in the start event.
        long delayTime = System.currentTimeMillis() - mPlayTime;
        if (videoEventReporter != null) {
            videoEventReporter.onStartEvent(context, onPrepareCalled, mComplete, playingConfig,
                    delayTime, getCurrentPlayPath(), mediaPlayerManager.isUsePreload());
        }

        // Both flags go to the reporter first and are cleared only afterwards, so the report sees
        // their values from before this start.
        onPrepareCalled = false;
        mComplete = false;

        sendVideoPlayEvent(false);

        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoStart();
        }
    }

    /**
     * Reports start latency only for bound non-gif playback, but bound gif playback still gets the
     * trace.
     */
    @Override
    public void onStartPlay() {
        if (!isBinded()) {
            return;
        }
        if (!playingConfig.isGifMode()) {
            long delayTime = System.currentTimeMillis() - mPlayTime;
            if (videoEventReporter != null) {
                videoEventReporter.onStartPlayEvent(delayTime, mComplete);
            }
        }
        VideoLogRecorder.RECORDER.addTrace("onStartPlay");
    }

    /**
     * Sets the completed state, which play() checks to hand off directly to onCancelDone. It
     * reports mPlayDuration before zeroing it and hides the container.
     */
    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete() called.");
        controllerState = STAT_ENV_COMPLETED;
        Logger.d(TAG, "4 controllerState = STAT_ENV_COMPLETED");
        if (playingConfig != null && !playingConfig.isGifMode() && videoControllerView != null) {
            videoControllerView.setState(3);
            videoControllerView.show();
        }
        releaseLock();

        if (videoEventReporter != null) {
            videoEventReporter.onCompleteEvent(context, playingInfo, playingConfig,
                    mPlayDuration, mIsAutoPlay);
        }
        if (bufferPregressBar != null) {
            bufferPregressBar.setVisibility(View.GONE);
        }
        mPlayDuration = 0;

        mComplete = true;
        // With this cleared, the next onPrepare reports as the first one again.
        hasSendPlayEventInPrepare = false;
        mStarted = false;
        setContainerVisibility(View.INVISIBLE);

        VideoLogRecorder.RECORDER.addTrace("onComplete");

        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoComplete();
        }

    }

    /**
     * Once controllerState is STAT_ENV_RELEASED, further calls return at once, so a repeated
     * release sends no second report or onVideoRelease.
     */
    @Override
    public void onRelease() {

        Logger.d(TAG, "onRelease() called.");
        if (controllerState == STAT_ENV_RELEASED) {
            return;
        }

        mStarted = false;

        // Reporting is skipped when context has already been nulled by doCleanEnv; otherwise it
        // uses the application context.
        if (videoEventReporter != null && context != null) {
            videoEventReporter.onReleaseEvent(context.getApplicationContext(), mComplete);
        }

        controllerState = STAT_ENV_RELEASED;
        Logger.d(TAG, "5 controllerState = STAT_ENV_RELEASED");

        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoRelease();
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        if (videoControllerView != null) {
            videoControllerView.hide();
            videoControllerView.reset();
        }

        releaseLock();
        // For bound playback, non-gif configs report play-over and unregister the connectivity
        // receiver, while gif configs only hide the download button. Both reset position and
        // duration.
        if (isBinded()) {
            if (!playingConfig.isGifMode()) {
                onPlayOverEvent();
                unRegisterConnectivityChange();
            } else {
                if (downloadBtn != null) {
                    downloadBtn.setVisibility(View.GONE);
                }
            }
            mPlayDuration = 0;
            mPlayPosition = 0;

            VideoLogRecorder.RECORDER.addTrace("onRelease");
        }
    }

    @Override
    public void onLoopPlay() { //切换到 Playing 状态
        // Unlike onStart, a loop sends no start events and no listener callbacks; it only restores
        // the playing UI.
        Logger.d(TAG, "onLoopPlay() called.");
        if (isBinded()) {
            controllerState = STAT_ENV_PLAYING;
            Logger.d(TAG, "7 controllerState = STAT_ENV_PLAYING");
            if (bufferPregressBar != null) {
                bufferPregressBar.setVisibility(View.GONE);
            }
            if (videoControllerView != null) {
                videoControllerView.setState(1);
                videoControllerView.show();
            }
            if (coverView != null) {
                coverView.setVisibility(View.INVISIBLE);
                Logger.e(TAG, "mCoverView.setVisibility(View.INVISIBLE) 2");
            }

            VideoLogRecorder.RECORDER.addTrace("onLoopPlay");
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public boolean onError(int what, int extra) {
        // The reporter receives the previous mHasSentErrorLog and its return value replaces it, so
        // the flag carries over between error calls.
        Logger.d(TAG, "onError() called." + "what:" + what + "  extra:" + extra);
        mComplete = false;
        if (videoEventReporter != null) {
            mHasSentErrorLog = videoEventReporter.onErrorEvent(context, what, extra, playingConfig, getCurrentPlayPath(), mHasSentErrorLog, false, false);
        }

        VideoLogRecorder.RECORDER.addTrace("onError what:" + what + " extra:" + extra);

        return false;
    }


    @Override
    public void onPrepareTimeout() {
    }

    @Override
    public void onInfo(int message, int extra) {
        Logger.d(TAG, "onInfo() called. what:" + message + "  extra:" + extra);

        // Only bound gif playback flags a buffering start to the reporter as a retry error.
        boolean isSendRetryError = false;
        if (isBinded() && playingConfig.isGifMode()) { // gif 模式下是否已经 Bind 了
            if (MediaPlayer.MEDIA_INFO_BUFFERING_START == message) {
                isSendRetryError = true;
            }
        }

        if (videoEventReporter != null) {
            videoEventReporter.onInfoEvent(context, message, extra, false, isSendRetryError);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == message) {
            if (bufferPregressBar != null) {
                bufferPregressBar.setVisibility(View.VISIBLE);
            }
            if (videoControllerView != null) {
                videoControllerView.setState(2);
                videoControllerView.show();
            }
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == message) {
            if (bufferPregressBar != null) {
                bufferPregressBar.setVisibility(View.GONE);
            }
            if (videoControllerView != null) {
                videoControllerView.setState(1);
                // A negative extra still sets the state but leaves the controller view hidden.
                if (extra >= 0) {
                    videoControllerView.show();
                }
            }
        } else if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == message) {
            mPlayDuration = 0;
            // Rendering that begins after release gives up audio focus and pauses the player
            // without callbacks, so the release state holds.
            if (controllerState == STAT_ENV_RELEASED) {
                Logger.d(TAG, "canceled but still playing,so cancel again!!!");
                abandonAudioFocus();
                mediaPlayerManager.pauseWithoutCallback();
            }
        }

        VideoLogRecorder.RECORDER.addTrace("onInfo what:" + message + " extra:" + extra);
    }

    @Override
    public void onRetry(final String playUrl) {
    }


}
