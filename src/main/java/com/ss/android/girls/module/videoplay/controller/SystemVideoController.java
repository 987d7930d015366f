/*
 * Plays videos through the SystemMediaPlayerManager handed to the base controller, and for network
 * videos first looks up playable URLs on a background thread. play() chooses per request whether
 * to start at once (gif mode, local video, or the same source reusing the previous CDN path) or to
 * submit redirectTask to a single-thread executor. That task fetches a response for the video id,
 * picks a main and a backup URL, writes them onto newPlayingInfo and posts message 101 to a
 * main-looper WeakHandler. handleMsg then promotes newPlayingInfo/newPlayingConfig to the active
 * pair and calls doPlay, but only while abandonPlayMsg is false. Player callbacks move
 * controllerState, update the cover, buffer bar and controller views, and report to
 * videoEventReporter and the play listener. Teardown in doCleanEnv and restoreStatus cancels an
 * unfinished lookup, unbinds the active info and clears the pending pair.
 */
package com.ss.android.girls.module.videoplay.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mi.videoplay.model.DataInfo;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.model.VideoMeta;
import com.ss.android.girls.mi.videoplay.model.VideoResponse;
import com.ss.android.girls.module.videoplay.playermanager.SystemMediaPlayerManager;
import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so that mainHandler delivers its messages to handleMsg on the
 * main looper.
 */
public class SystemVideoController extends BaseVideoPlayController implements WeakHandler.IHandler {

    private static final String TAG = "MediaPlay_DefaultVideoPlayController";
    /**
     * Passed into the PatchProxy.isSupport check at the top of each method. When that check is
     * true, the method returns whatever PatchProxy.accessDispatch yields and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the last submitted redirectTask. play, restoreStatus and doCleanEnv cancel it with
     * interruption when it is not yet done.
     */
    private Future<String[]> redirectFuture;
    /**
     * Runs on the redirectService thread and reads newPlayingInfo and newPlayingConfig, which the
     * main thread may replace (play) or null (doCleanEnv, restoreStatus) while it runs.
     */
    private Callable<String[]> redirectTask = new Callable<String[]>() {
        @Override
        public String[] call() throws Exception {
            // This is the same guard as in every method here: a true check hands the call to
            // PatchProxy and returns its result.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1961, new Class[0], String[].class)) {
                return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1961, new Class[0], String[].class);
            }
            Logger.d(TAG, "Callable execute in Thread:" + Thread.currentThread().getName());
            String[] urls = null;
            // Both fields are null after doCleanEnv or restoreStatus, so a task that starts after
            // teardown returns null, posts nothing and no playback begins.
            if (newPlayingInfo == null || newPlayingConfig == null) {
                return null;
            }
            String videoId = getVideoId(newPlayingInfo);
            // Without an id nothing is posted and abandonPlayMsg keeps the true value set by
            // play(), so this request never starts.
            if (TextUtils.isEmpty(videoId)) {
                Logger.e(TAG, "cannot get video id.!");
                urls = null;
            } else {
                // Clearing the flag before the fetch lets the message 101 posted below get through
                // handleMsg. A later play() call sets it back to true.
                abandonPlayMsg = false;
                // Both slots start as null, so the log line below still works when the fetch gives
                // no response or no data info. pickVideoUrl replaces the array only when dataInfo
                // exists.
                urls = new String[2];
                // fetchVideoUrl can throw. An exception ends call here, the Future stores it, and
                // message 101 is never posted for this request.
                VideoResponse response = fetchVideoUrl(videoId);
                if (response != null && response.getVideoInfo() != null) {
                    DataInfo dataInfo = response.getVideoInfo().getDataInfo();
                    if (dataInfo != null) {
                        urls = pickVideoUrl(dataInfo.getVideoMetas());
                    }
                }
                Logger.d(TAG, "urls[0]:" + urls[0] + "  urls[1]:" + urls[1]);
                // The id is read again because play() may have replaced newPlayingInfo during the
                // fetch. The paths are written only if the id still matches and both URLs are
                // non-empty; for example, a main URL with an empty backup leaves the CDN paths
                // untouched.
                String newVideoId = getVideoId(newPlayingInfo);
                Logger.d(TAG, "profile videoId:" + videoId + " newVideoId:" + newVideoId);
                if (videoId.equals(newVideoId) && !TextUtils.isEmpty(urls[0]) && !TextUtils.isEmpty(urls[1])) {
                    Logger.d(TAG, "update cdn path videoId:" + videoId);
                    newPlayingInfo.setCdnPath(urls[0]);
                    newPlayingInfo.setFallbackCdnPath(urls[1]);
                }
                // This is posted even when no URLs were written, so handleMsg still plays
                // newPlayingInfo with whatever paths it already carried.
                mainHandler.sendEmptyMessage(101);
            }
            return urls;
        }
    };
    /**
     * A single worker thread runs lookups one at a time in submission order.
     */
    private ExecutorService redirectService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so handleMsg, and the doPlay it calls, run on the UI thread rather
     * than the lookup thread.
     */
    WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Shared between the main thread and the lookup thread. It is true from play() until a lookup
     * with a valid video id starts, and while it is true handleMsg ignores message 101.
     */
    boolean abandonPlayMsg;

    /**
     * Hands a fresh SystemMediaPlayerManager to the base controller, so every controller instance
     * gets its own manager.
     */
    SystemVideoController() {
        super(new SystemMediaPlayerManager());
    }

    /**
     * Full teardown: base cleanup first, then the surface is hidden and detached, full screen
     * exited, any lookup cancelled, the listener told of release, playback paused without
     * callbacks and settings saved. Only after that are the active info unbound and every view and
     * context reference dropped.
     */
    @Override
    public void doCleanEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1963, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1963, new Class[0], Void.TYPE);
            return;
        }
        Logger.e(TAG, "doCleanEnv called .do cleanEnv.");
        super.doCleanEnv();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }

        if (rootView != null) {
            Logger.d(TAG, "remove surface container 3");
            rootView.removeView(surfaceViewContainer);
        }

        // 105 is the state this class treats as full screen, so it is left before the views are
        // released.
        if (currentState == 105) {
            exitFullScreen();
        }

        if (redirectFuture != null && !redirectFuture.isDone()) {
            Logger.d(TAG, "doCleanEnv canceled:" + redirectFuture.cancel(true));
        }
        // The listener must be reached now, because newPlayingConfig is nulled a few steps below.
        if (newPlayingConfig != null && newPlayingConfig.getPlayListener() != null) {
            Logger.d(TAG, "0pause user name:" + newPlayingConfig.getUserName());
            newPlayingConfig.getPlayListener().onVideoRelease();
        }
        pauseNoCallback();
        // saveSettings needs context and videoControllerView, so it has to run before both are set
        // to null further down.
        saveSettings();
        mResumeFromExitFullScreenTimeStamp = 0;
        mResumeFromEnterFullScreenTimeStamp = 0;
        // Unbinds the active playingInfo, which, unlike newPlayingInfo, is not cleared here.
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
    }

    /**
     * Saves only when context, videoControllerView and videoEventReporter are all present and the
     * view reports needSaveSettings; otherwise it does nothing.
     */
    private void saveSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1964, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1964, new Class[0], Void.TYPE);
            return;
        }
        if (context != null && videoControllerView != null && videoControllerView.needSaveSettings() && videoEventReporter != null) {
            Logger.d(TAG, "saveSettings called.");
            videoEventReporter.saveSettingsEvent(context);
        }
    }

    /**
     * After base setup, tags the log recorder with the literal strings "OS Player" as player and
     * "null" as engine.
     */
    @Override
    public void setUpEnv(Context context, FrameLayout bindContainer) {
        if (PatchProxy.isSupport(new Object[]{context, bindContainer}, this, changeQuickRedirect, false, 1965, new Class[]{Context.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bindContainer}, this, changeQuickRedirect, false, 1965, new Class[]{Context.class, FrameLayout.class}, Void.TYPE);
            return;
        }
        super.setUpEnv(context, bindContainer);
        VideoLogRecorder.RECORDER.setPlayerVersion("OS Player");
        VideoLogRecorder.RECORDER.setEngineVersion("null");
    }

    /**
     * Has two paths. If resumeFromExitFullScreen() and the field of the same name are both true,
     * it only clears the flag and keeps everything bound. Otherwise it cancels work, stops or
     * reports playback, and detaches the surface.
     */
    @Override
    public void restoreStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE);
            return;
        }
        Logger.e(TAG, "restoreStatus called.");
        if (resumeFromExitFullScreen() && resumeFromExitFullScreen) {
            resumeFromExitFullScreen = false;
            Logger.d(TAG, "unbind called .do unbind 1.");
        } else {
            resumeFromExitFullScreen = false;
            Logger.d(TAG, "unbind called .do unbind 2.");
            // if in full screen, return to normal first
            if (currentState == 105) {
                exitFullScreen();
            }

            if (redirectFuture != null && !redirectFuture.isDone()) {
                Logger.d(TAG, "unbind canceled:" + redirectFuture.cancel(true));
            }
            // Records which branch ran ("cancel", "over", or empty) for the trace written at the
            // end.
            String action = "";
            if (isBinded()) {
                Logger.d(TAG, "pause called. controllerState:" + controllerState);
                // State 2 is logged as playing: it moves to 3 (pausing), drops audio focus if it
                // was requested, and cancels manager actions, after which onCancelDone follows.
                // State 4 with playback not complete reports play-over instead.
                if (controllerState == 2) {
                    controllerState = 3;
                    Logger.d(TAG, "9 controllerState = STAT_ENV_PAUSING");
                    if (playingConfig.isRequestAudioFocus()) {
                        abandonAudioFocus();
                    }
                    Logger.d(TAG, "cancelAllActions 2");
                    action = "cancel";
                    mediaPlayerManager.cancelAllActions(0);
                } else if (!mComplete && (controllerState == 4)) {
                    action = "over";
                    onPlayOverEvent();
                }
            }

            Logger.d(TAG, "remove surface container 2");
            // Unlike doCleanEnv, context and views are kept. Only the surface container is
            // detached and the pending pair cleared.
            surfaceView.setVisibility(View.GONE);
            rootView.removeView(surfaceViewContainer);
            mResumeFromExitFullScreenTimeStamp = 0;
            mResumeFromEnterFullScreenTimeStamp = 0;
            mediaPlayerManager.unbindPlayingInfo(playingInfo);
            newPlayingInfo = null;
            newPlayingConfig = null;
            unRegisterConnectivityChange();
            mStarted = false;
            // Marking completion means a second restoreStatus in state 4 skips onPlayOverEvent,
            // because that branch needs mComplete to be false.
            mComplete = true;
            VideoLogRecorder.RECORDER.addTrace("restoreStatus " + action);
        }
    }

    /**
     * Calls from a context other than the one set up are ignored. Otherwise it runs base unbind
     * and then restoreStatus.
     */
    @Override
    public void unbind(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1967, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1967, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (!isEnvSetUp(context)) {
            Logger.e(TAG, "unbind called wrong context, just return.");
            return;
        }
        super.unbind(context);
        Logger.e(TAG, "unbind called .do unbind.");
        restoreStatus();
    }

    /**
     * Requires non-null arguments and a set-up context whose simple class name equals
     * playingConfig.getContextName(). For example, a context of class MainActivity with a config
     * naming DetailActivity returns after only setting mOnlyShowFirstFrame.
     */
    @Override
    public void play(PlayingInfo playingInfo, PlayingConfig playingConfig) {
        if (PatchProxy.isSupport(new Object[]{playingInfo, playingConfig}, this, changeQuickRedirect, false, 1968, new Class[]{PlayingInfo.class, PlayingConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playingInfo, playingConfig}, this, changeQuickRedirect, false, 1968, new Class[]{PlayingInfo.class, PlayingConfig.class}, Void.TYPE);
            return;
        }
        if (playingInfo == null || playingConfig == null || context == null) {
            return;
        }

        mOnlyShowFirstFrame = playingConfig.isOnlyShowFirstFrame();

        String currentContextName = context.getClass().getSimpleName();
        Logger.d(TAG, "current context name:" + currentContextName);
        String newContextName = playingConfig.getContextName();
        Logger.d(TAG, "newContextName context name:" + newContextName);
        if (!currentContextName.equals(newContextName)) {
            Logger.d(TAG, "wrong context return:" + currentContextName);
            return;
        }
        super.play(playingInfo, playingConfig);

        mStarted = false;
        // Together with removing pending message 101 below, this stops a finished earlier lookup
        // from starting playback before this request picks its own path.
        abandonPlayMsg = true;
        if (redirectFuture != null && !redirectFuture.isDone()) {
            Logger.d(TAG, "1 play canceled:" + redirectFuture.cancel(true));
            Logger.d(TAG, "restoreView when cancel");
            // Cancelling an unfinished lookup sets state 6 (logged elsewhere as released), so the
            // branch below that checks for 6 starts fresh instead of cancelling player actions.
            controllerState = 6;
        }
        // The previous request's listener is told of release before its config is replaced.
        if (this.newPlayingConfig != null && this.newPlayingConfig.getPlayListener() != null) {
            Logger.d(TAG, "onrelase user name:" + this.newPlayingConfig.getUserName());
            this.newPlayingConfig.getPlayListener().onVideoRelease();
        }
        mainHandler.removeMessages(101);
        this.newPlayingInfo = playingInfo;
        this.newPlayingConfig = playingConfig;
        // Chooses one of four paths: a different source from the active one, gif mode, no active
        // video, or the same source. Gif is checked before the last two, so a gif request always
        // plays at once.
        if (this.playingInfo != null && !this.playingInfo.sameSource(newPlayingInfo)) {
            Logger.d(TAG, "12 controllerState :" + controllerState);
            // In state 6 there is nothing to cancel. Gif and local videos start now, and other
            // sources first go through redirectTask.
            if (controllerState == 6) {
                if (this.newPlayingConfig.isGifMode()) {
                    this.playingInfo = this.newPlayingInfo;
                    this.playingConfig = this.newPlayingConfig;
                    Logger.d(TAG, "doPlay gif 3");
                    doPlay();
                } else if (newPlayingInfo.isLocalVideo()) {
                    this.playingInfo = this.newPlayingInfo;
                    this.playingConfig = this.newPlayingConfig;
                    Logger.d(TAG, "doPlay local video 3");
                    doPlay();
                } else {
                    Logger.d(TAG, "302 video 3");
                    redirectFuture = redirectService.submit(redirectTask);
                }
            } else {
                // exit full screen to normal view first if in full screen
                if (currentState == 105) {
                    exitFullScreen();
                }

                // no valid surface, restore the view and play directly
                if (!surfaceValid) {
                    restoreView();
                    if (this.newPlayingConfig.isGifMode()) {
                        this.playingInfo = this.newPlayingInfo;
                        this.playingConfig = this.newPlayingConfig;
                        Logger.d(TAG, "doPlay gif 2");
                        doPlay();
                    } else if (newPlayingInfo.isLocalVideo()) {
                        this.playingInfo = this.newPlayingInfo;
                        this.playingConfig = this.newPlayingConfig;
                        Logger.d(TAG, "doPlay local video 2");
                        doPlay();
                    } else {
                        Logger.d(TAG, "302 video 2");
                        redirectFuture = redirectService.submit(redirectTask);
                    }
                } else {
                    // if playing again,cancel current action first
                    Logger.d(TAG, "cancelAllActions 1");
                    // With a live surface, current actions are cancelled first and playAfterCancel
                    // is set. onCancelDone then starts the new request.
                    mediaPlayerManager.cancelAllActions(0);
                    //and play the new video after cancel finished
                    playAfterCancel = true;
                }
            }
        } else if (this.newPlayingConfig.isGifMode()) {
            this.playingInfo = this.newPlayingInfo;
            this.playingConfig = this.newPlayingConfig;
            Logger.d(TAG, "doPlay gif 1");
            doPlay();
        } else if (this.playingInfo == null) {
            Logger.d(TAG, "302 video 1.2");
            if (newPlayingInfo.isLocalVideo()) {
                this.playingInfo = this.newPlayingInfo;
                this.playingConfig = this.newPlayingConfig;
                Logger.d(TAG, "doPlay local video 1");
                doPlay();
            } else {
                redirectFuture = redirectService.submit(redirectTask);
            }
        } else if (this.playingInfo.sameSource(this.newPlayingInfo)) {
            if (!newPlayingInfo.isLocalVideo()) {
                Logger.d(TAG, "302 video 1.1");
                this.newPlayingInfo.setCdnPath(this.playingInfo.getCdnPath());
            }
            this.playingInfo = this.newPlayingInfo;
            this.playingConfig = this.newPlayingConfig;
            doPlay();
        }

        VideoLogRecorder.RECORDER.addTrace("play");
    }

    /**
     * Walks the metas in order and keeps one main/backup pair. A 720p definition is taken only if
     * nothing was picked, 360p replaces nothing or 720p, and 480p is taken at once and ends the
     * loop. For example, [720p, 360p] gives 360p, [360p, 720p] keeps 360p, and [360p, 480p] gives
     * 480p. Matching uses contains, metas with an empty definition are skipped, and if nothing
     * matches both slots are null.
     */
    final String[] pickVideoUrl(final List<VideoMeta> videoMetas) {
        if (PatchProxy.isSupport(new Object[]{videoMetas}, this, changeQuickRedirect, false, 1969, new Class[]{List.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{videoMetas}, this, changeQuickRedirect, false, 1969, new Class[]{List.class}, String[].class);
        }
        String[] urls = new String[2];
        // 0: nothing picked, 1: 720p picked, 2: 360p picked
        int picked = 0;
        for (VideoMeta meta : videoMetas) {
            if (!TextUtils.isEmpty(meta.getDefinition())) {
                if (meta.getDefinition().contains("720p") && picked == 0) {
                    urls[0] = meta.getMainUrl();
                    urls[1] = meta.getBackUpUrl();
                    picked = 1;
                } else if (meta.getDefinition().contains("360p") && picked <= 1) {
                    urls[0] = meta.getMainUrl();
                    urls[1] = meta.getBackUpUrl();
                    picked = 2;
                } else if (meta.getDefinition().contains("480p")) {
                    //force break
                    urls[0] = meta.getMainUrl();
                    urls[1] = meta.getBackUpUrl();
                    break;
                }

            }
        }
        return urls;
    }

    /**
     * Acts only on message 101 while abandonPlayMsg is false. It copies the pending pair to the
     * active pair on the main thread, then plays.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1970, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1970, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (101 == msg.what && !abandonPlayMsg) {
            Logger.d(TAG, "start to play video. do play 6");
            playingInfo = newPlayingInfo;
            playingConfig = newPlayingConfig;
            doPlay();
        }
    }

    /**
     * Delegates straight to playingInfo.getVideoId().
     */
    final String getVideoId(final PlayingInfo playingInfo) {
        if (PatchProxy.isSupport(new Object[]{playingInfo}, this, changeQuickRedirect, false, 1971, new Class[]{PlayingInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{playingInfo}, this, changeQuickRedirect, false, 1971, new Class[]{PlayingInfo.class}, String.class);
        }
        return playingInfo.getVideoId();
    }

    /**
     * Builds a signed URL for the id through ttVideoApiParser and returns null if it is empty.
     * Otherwise the string from NetworkUtils.a is parsed with org.json, so a body that is not a
     * JSON object throws JSONException to the caller.
     */
    final VideoResponse fetchVideoUrl(final String videoId) throws Exception {
        if (PatchProxy.isSupport(new Object[]{videoId}, this, changeQuickRedirect, false, 1972, new Class[]{String.class}, VideoResponse.class)) {
            return (VideoResponse) PatchProxy.accessDispatch(new Object[]{videoId}, this, changeQuickRedirect, false, 1972, new Class[]{String.class}, VideoResponse.class);
        }
        String signedUrl = ttVideoApiParser.urlWithVideoId(videoId, null);
        String response = "";
        if (TextUtils.isEmpty(signedUrl)) {
            return null;
        }
        response = NetworkUtils.a(0, -1, signedUrl, true, false);
        Logger.d(TAG, "fetchurl response:" + response);
        return VideoResponse.fromJson(new JSONObject(response));
    }

    /**
     * Runs after cancelAllActions finishes and detaches the surface. If playAfterCancel was set
     * and a pending config exists, gif mode plays at once and any other request, local or not,
     * goes through redirectTask. The flag is then cleared so the restart happens once. Without it
     * the controller settles in state 6.
     */
    @Override
    public void onCancelDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1973, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1973, new Class[0], Void.TYPE);
            return;
        }
        super.onCancelDone();
        Logger.d(TAG, "onCancelDone called.");
        if (surfaceView != null) {
            Logger.d(TAG, "remove surface container 4");
            surfaceView.setVisibility(View.GONE);
        }

        if (rootView != null) {
            Logger.d(TAG, "remove surface container 4.1");
            rootView.removeView(surfaceViewContainer);
        }

        if (playAfterCancel && newPlayingConfig != null) {
            if (newPlayingConfig.isGifMode()) {
                playingConfig = newPlayingConfig;
                playingInfo = newPlayingInfo;
                Logger.d(TAG, "doPlay gif 4");
                doPlay();
            } else {
                Logger.d(TAG, "302 video 4");
                redirectFuture = redirectService.submit(redirectTask);
            }
            playAfterCancel = false;
        } else {
            controllerState = 6;
            Logger.d(TAG, "1 controllerState = STAT_ENV_RELEASED");
        }
        VideoLogRecorder.RECORDER.addTrace("onCancelDone");
    }

    /**
     * This controller does no work for this callback.
     */
    @Override
    public void onStartPlay() {
    }

    /**
     * This controller does no work for this callback.
     */
    @Override
    public void onPlay() {
    }

    /**
     * Ignored when nothing is bound. Otherwise it enters state 2, reports prepare, and registers
     * for connectivity changes only for non-gif playback.
     */
    @Override
    public void onPrepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1974, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onPrepare() called.");
        if (!isBinded()) {
            return;
        }
        super.onPrepare();
        controllerState = 2;
        String playPath = getCurrentPlayPath();
        if (videoEventReporter != null) {
            videoEventReporter.onPrepareEvent(context, playPath, playingConfig, isOpPlayer(), hasSendPlayEventInPrepare, true, mIsAutoPlay);
        }

        if (!playingConfig.isGifMode()) {
            registerConnectivityChange();
            // The reporter received the flag before it is set here, so the first prepare of a
            // video reports false and later ones report true.
            if (!hasSendPlayEventInPrepare) {
                hasSendPlayEventInPrepare = true;
            }
        }

        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoPrepare();
        }
        // Cleared last so that restoreStatus and onStart see this video as unfinished.
        mComplete = false;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1975, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1975, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onStart() called.");
        mStarted = true;
        controllerState = 2;
        Logger.d(TAG, "2 controllerState = STAT_ENV_PLAYING");
        if (coverView != null) {
            // The cover is hidden and the controls switched to state 1 only 100 ms later. The
            // runnable checks both views again because doCleanEnv may null them in the meantime.
            coverView.postDelayed(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1962, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1962, new Class[0], Void.TYPE);
                        return;
                    }
                    if (coverView != null) {
                        Logger.e(TAG, "mCoverView.setVisibility(View.INVISIBLE) 1");
                        coverView.setVisibility(View.INVISIBLE);
                    }
                    if (videoControllerView != null) {
                        videoControllerView.setState(1);
                        videoControllerView.showPlayProgress();
                    }
                }
            }, 100);
        }
        if (bufferPregressBar != null) {
            bufferPregressBar.setVisibility(View.GONE);
        }
        if (playingConfig != null && playingConfig.isShowDownload() && downloadBtn != null) {
            downloadBtn.setVisibility(View.VISIBLE);
        }
        acquireLock();
        // Milliseconds since mPlayTime; for example, an mPlayTime 1200 ms in the past gives 1200.
        long open_cost_time = System.currentTimeMillis() - mPlayTime;
        if (videoEventReporter != null) {
            videoEventReporter.onStartEvent(context, onPrepareCalled, mComplete, playingConfig, open_cost_time, getCurrentPlayPath(), false);
        }
        // Both flags are reset only after the reporter has read them for this start.
        onPrepareCalled = false;
        mComplete = false;
        sendVideoPlayEvent(false);
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoStart();
        }
        VideoLogRecorder.RECORDER.addTrace("onStart");
    }

    /**
     * Enters state 5 and shows the controls in state 3 except in gif mode. It reports duration
     * before resetting it and sets mComplete, so restoreStatus will not report play-over again.
     */
    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1976, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onComplete() called.");
        controllerState = 5;
        Logger.d(TAG, "4 controllerState = STAT_ENV_COMPLETED");
        if (playingConfig != null && !playingConfig.isGifMode() && videoControllerView != null) {
            videoControllerView.setState(3);
            videoControllerView.show();
        }
        releaseLock();
        if (videoEventReporter != null) {
            videoEventReporter.onCompleteEvent(context, playingInfo, playingConfig, mPlayDuration, mIsAutoPlay);
        }
        mPlayDuration = 0;
        mComplete = true;
        mStarted = false;
        setContainerVisibility(View.INVISIBLE);
        VideoLogRecorder.RECORDER.addTrace("onComplete");
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoComplete();
        }
    }

    /**
     * Returns at once if already in state 6, so repeated release callbacks report and notify only
     * once.
     */
    @Override
    public void onRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1977, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1977, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onRelease() called.");
        if (controllerState == 6) {
            return;
        }

        mStarted = false;
        if (videoEventReporter != null) {
            videoEventReporter.onReleaseEvent(context.getApplicationContext(), mComplete);
        }
        controllerState = 6;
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
        // The lock is released even when nothing is bound. The gif and non-gif cleanup below needs
        // a bound playingConfig.
        releaseLock();
        if (!isBinded()) {
            return;
        }
        if (playingConfig.isGifMode()) {
            if (downloadBtn != null) {
                downloadBtn.setVisibility(View.GONE);
            }
        } else {
            onPlayOverEvent();
            unRegisterConnectivityChange();
        }
        mPlayDuration = 0;
        mPlayPosition = 0;
        VideoLogRecorder.RECORDER.addTrace("onRelease");
    }

    /**
     * Runs only while bound: returns to state 2, hides the buffer bar, shows the controls in state
     * 1 and hides the cover.
     */
    @Override
    public void onLoopPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1978, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onLoopPlay() called.");
        if (!isBinded()) {
            return;
        }
        controllerState = 2;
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
        if (videoEventReporter != null) {
            videoEventReporter.onLoopPlayEvent(context, playingConfig, isOpPlayer(), getCurrentPlayPath());
        }
        VideoLogRecorder.RECORDER.addTrace("onLoopPlay");
    }

    /**
     * Stores the reporter's return in mHasSentErrorLog and passes it back on the next error, so
     * the reporter decides whether another error log is sent. It always returns false.
     */
    @Override
    public boolean onError(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 1979, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 1979, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        Logger.d(TAG, "onError() called.");
        mComplete = false;
        if (videoEventReporter != null) {
            this.mHasSentErrorLog = videoEventReporter.onErrorEvent(context, what, extra, playingConfig, getCurrentPlayPath(), mHasSentErrorLog, false, false);
        }
        VideoLogRecorder.RECORDER.addTrace("onError what:" + what + " extra:" + extra);
        return false;
    }

    /**
     * Forwards a buffering event to the reporter without the percentage.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 1980, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 1980, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (videoEventReporter != null) {
            videoEventReporter.onBufferingUpdateEvent();
        }
    }

    /**
     * Buffering start shows the buffer bar and controller state 2, and buffering end hides it and
     * returns to state 1. Rendering start resets the play duration.
     */
    @Override
    public void onInfo(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 1981, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 1981, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "onInfo() called. what:" + what + "  extra:" + extra);
        // True only for a buffering start during bound gif playback; it is passed to the reporter
        // as a separate flag.
        boolean isGifBuffering = isBinded() && playingConfig.isGifMode() && MediaPlayer.MEDIA_INFO_BUFFERING_START == what;
        if (videoEventReporter != null) {
            videoEventReporter.onInfoEvent(context, what, extra, true, isGifBuffering);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            if (bufferPregressBar != null) {
                bufferPregressBar.setVisibility(View.VISIBLE);
            }
            if (videoControllerView != null) {
                videoControllerView.setState(2);
                videoControllerView.show();
            }
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            if (bufferPregressBar != null) {
                bufferPregressBar.setVisibility(View.GONE);
            }
            if (videoControllerView != null) {
                videoControllerView.setState(1);
                videoControllerView.show();
            }
        } else if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            mPlayDuration = 0;
            // Frames rendering while in state 6 means a cancelled video kept playing, so audio
            // focus is dropped and the manager pauses without callbacks.
            if (controllerState == 6) {
                Logger.d(TAG, "canceled but still playing,so cancel again!!!");
                abandonAudioFocus();
                mediaPlayerManager.pauseWithoutCallback();
            }
        }
        VideoLogRecorder.RECORDER.addTrace("onInfo what:" + what + " extra:" + extra);
    }

    /**
     * Only forwards the timeout to the reporter; controller state and views are left unchanged.
     */
    @Override
    public void onPrepareTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1982, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1982, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onPrepareTimeout() called.");
        if (videoEventReporter != null) {
            videoEventReporter.onPrepareTimeoutEvent();
        }
    }

    /**
     * Forwards the retry reason to the reporter together with the active config and the player
     * type.
     */
    @Override
    public void onRetry(String retryReason) {
        if (PatchProxy.isSupport(new Object[]{retryReason}, this, changeQuickRedirect, false, 1983, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retryReason}, this, changeQuickRedirect, false, 1983, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "onRetry() called.");
        if (videoEventReporter != null) {
            videoEventReporter.onRetryEvent(retryReason, playingConfig, isOpPlayer());
        }
    }
}
