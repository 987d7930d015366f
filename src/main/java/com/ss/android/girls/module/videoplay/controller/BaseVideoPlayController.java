package com.ss.android.girls.module.videoplay.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bytedance.common.utility.DimenUtils;
import com.bytedance.common.utility.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoEventReporter;
import com.ss.android.girls.mi.videoplay.callback.IVideoHelperListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayListener;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.videoplay.R;
import com.ss.android.girls.module.videoplay.callback.IMediaPlayListener;
import com.ss.android.girls.module.videoplay.playermanager.IMediaPlayerManager;
import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;
import com.ss.android.girls.module.videoplay.view.VideoControllerView;
import com.ss.android.girls.uikit.image.DraweeImageLoader;
import com.ss.android.girls.uikit.image.ImageRequestOptions;

/**
 * 视频Controller基类
 */
public abstract class BaseVideoPlayController implements IVideoPlayControlService, IMediaPlayListener{
    protected static final String TAG = "MediaPlay_BaseVideoPlayController";
    /**正在播放*/
    protected static final int STAT_ENV_PLAYING = 2;
    /**暂停过程中*/
    protected static final int STAT_ENV_PAUSEING = 3;
    /**暂停后*/
    protected static final int STAT_ENV_PAUSED = 4;
    /**播放结束后*/
    protected static final int STAT_ENV_COMPLETED = 5;
    /**Controller释放后*/
    protected static final int STAT_ENV_RELEASED = 6;
    /**普通状态*/
    protected static final int STAT_NORMAL = 104;
    /**全屏状态*/
    protected static final int STAT_FULL_SCREEN = 105;

    protected static final int MSG_REDIRECT = 100;
    protected static final int MSG_PLAY = 101;

    /**
     * Local value of the light status-bar system UI flag; exitFullScreen ORs it into the decor
     * flags when the video is in detail mode.
     */
    private static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 8192;

    /**
     * Passed to every PatchProxy check in this class, including those in the inner listeners; when
     * PatchProxy reports support for a method id, the call is dispatched through it and the
     * method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by acquireLock and cleared by releaseLock, so releaseLock releases the config's
     * wake lock only when this controller acquired it.
     */
    protected boolean mHoldingWakeLock;

    /**
     * Stamped by enterFullScreen; resumeFromEnterFullScreen reports true for 400 ms after it.
     */
    protected long mResumeFromEnterFullScreenTimeStamp;

    /**
     * Stamped by exitFullScreen; resumeFromExitFullScreen compares against it with a 500 ms window
     * for landscape media and 400 ms otherwise.
     */
    protected long mResumeFromExitFullScreenTimeStamp;

    /**
     * Set to true by onPrepare; nothing in this class resets it.
     */
    protected boolean onPrepareCalled;

    /**
     * Set by exitFullScreen and cleared by resumeFromExitFullScreen() once its time window has
     * passed while bound.
     */
    protected boolean resumeFromExitFullScreen;

    /**
     * 当前播放器状态
     */
    protected int currentState = STAT_NORMAL;
    /**
     * controller的状态
     */
    protected int controllerState = STAT_ENV_RELEASED;

    /**
     * Captured in setUpEnv; enterFullScreen uses screenWidth and screenHeight as the full-screen
     * box, swapping them for landscape media.
     */
    protected int screenWidth;

    /**
     * Comes from getScreenHeight, which on an Activity with API 17+ reads the real display size
     * including system bars.
     */
    protected int screenHeight;

    /**
     * Added to screenHeight to form the landscape full-screen width; setUpEnv always resets it to
     * 0.
     */
    protected int naviBarHeightDiff;

    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    protected boolean surfaceValid;

    /**
     * Decor view flags saved on entering full screen and written back by exitFullScreen when not
     * in detail mode.
     */
    private int systemUiVisibility;

    /**
     * Reused by syncPosition on each call for the pinned view's screen position instead of
     * allocating a new array.
     */
    protected int[] pinLoc = new int[2];

    /**
     * Reused by syncPosition for rootView's screen position; only its y is subtracted, giving the
     * container's top margin.
     */
    protected int[] rootLoc = new int[2];

    /**
     * Holds rootView's margins (left, top, right, bottom as margin values, not coordinates);
     * doPlay and setActiveRegion fill it, enterFullScreen zeroes rootView's margins without
     * touching it, exitFullScreen writes it back, and syncPosition hides the container once the
     * pinned view's bottom is at or above its top.
     */
    protected Rect activeRegion = new Rect();

    /**
     * Only copied into the manager and controller view during setUpEnv, so it must be set via
     * setVideoPlayConfig before setUpEnv for them to see it.
     */
    protected IVideoPlayConfig videoPlayConfig;

    protected PlayingInfo playingInfo;

    protected PlayingConfig playingConfig;

    /**
     * hasBind checks against newPlayingConfig's tag, not against the currently bound
     * playingConfig.
     */
    protected PlayingInfo newPlayingInfo;

    protected PlayingConfig newPlayingConfig;

    protected FrameLayout rootView;

    /**
     * Inflated against rootView but not attached; doPlay detaches it from any parent and adds it
     * to rootView for each playback.
     */
    protected View surfaceViewContainer;

    protected SurfaceView surfaceView;

    public VideoControllerView videoControllerView;

    public SimpleDraweeView coverView;

    public IVideoHelperListener videoHelperListener;

    /**
     * Made visible by doPlay, doResume and onSeekStart, and hidden by onPrepared and
     * onSeekComplete.
     */
    protected ProgressBar bufferPregressBar;

    /**
     * Created in the constructor so setVideoHelperListener can hand it the listener at any time.
     */
    protected TTVideoApiParser ttVideoApiParser;

    protected IVideoEventReporter videoEventReporter;

    protected IMediaPlayerManager mediaPlayerManager;

    public Context context;

    /**
     * Passed to the event reporter in onPlayOverEvent and sendVideoPlayEvent.
     */
    protected boolean mComplete;
    /**
     * When true, doPlay shows only the cover in the paused state with no surface; the first
     * doResume then reveals the surface instead of calling the manager's resume, and clears the
     * flag.
     */
    protected boolean mOnlyShowFirstFrame;

    /**
     * Reported by isStarted.
     */
    protected boolean mStarted;
    /**
     * Set by setIsAutoPlay and mirrored into the controller view; also forwarded with play-over
     * and play events.
     */
    protected boolean mIsAutoPlay;

    /**
     * Reset to false at the start of every doPlay.
     */
    protected boolean mHasSentErrorLog;

    /**
     * Reset to false at the start of every doPlay, together with mHasSentErrorLog.
     */
    protected boolean hasSendPlayEventInPrepare;

    /**
     * Last value given to setIsMute; onPrepared applies it again while needSetMute is set, so a
     * mute chosen before the player is prepared still takes effect.
     */
    protected boolean isMute;

    /**
     * Set by setIsMute and cleared by onPrepared after reapplying isMute.
     */
    protected boolean needSetMute;
    /**
     * While true, enterFullScreen returns without changing anything.
     */
    protected boolean playAfterCancel;
    /**
     * Taken from the config in play; getPlayListener hands it out only while the controller is
     * bound, otherwise null.
     */
    private IPlayListener mPlayListener;

    /**
     * Last position seen by onPlayingUpdate, in milliseconds.
     */
    protected int mPlayPosition;
    /**
     * Sum of small position steps from onPlayingUpdate, used as watched time in onPlayOverEvent.
     */
    protected int mPlayDuration;
    /**
     * Wall-clock time set when doPlay starts, and again when doResume reveals a first-frame-only
     * video.
     */
    protected long mPlayTime;

    protected ImageView downloadBtn;

    protected ConnectivityChangeReceiver mConnectivityChangeReceiver;

    /**
     * Only stores the manager and creates the parser; views, context and listener wiring wait for
     * setUpEnv.
     */
    public BaseVideoPlayController(IMediaPlayerManager mediaPlayerManager) {
        this.mediaPlayerManager = mediaPlayerManager;
        ttVideoApiParser = new TTVideoApiParser();
    }

    /**
     * Returns the display height in pixels: an Activity reads real metrics (including system bars)
     * on API 17+ and plain metrics otherwise, any other Context uses its resources' metrics, and a
     * null context yields 0.
     */
    private int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, 1891, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this,
                    changeQuickRedirect, false, 1891, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        if (context != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= 17) {
                    activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                } else {
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
            } else {
                // For non-Activity contexts the resources' metrics are used when present,
                // otherwise the empty DisplayMetrics created above is kept.
                Resources res = context.getResources();
                DisplayMetrics displayMetrics = res.getDisplayMetrics();
                if (displayMetrics != null) {
                    metrics = displayMetrics;
                }
            }
            if (metrics != null) {
                return metrics.heightPixels;
            }
        }
        return 0;
    }

    /**
     * A null rootView throws before any state changes; context and rootView must be stored before
     * initVideoController, since inflation uses both.
     */
    @Override
    public void setUpEnv(Context context, FrameLayout rootView) {
        if (PatchProxy.isSupport(new Object[]{context, rootView}, this, changeQuickRedirect,
                false, 1892, new Class[]{Context.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, rootView}, this,
                    changeQuickRedirect, false, 1892, new Class[]{Context.class, FrameLayout.class}, Void.TYPE);
            return;
        }
        if (rootView == null) {
            throw new IllegalArgumentException("root view can not be null!");
        }
        // When the stored context differs from the new one, including the first call when none is
        // stored, doCleanEnv saves the trace log before the controller switches over.
        if (!isEnvSetUp(context)) {
            doCleanEnv();
        }
        this.context = context;
        this.rootView = rootView;
        // Screen size is read once here; a later rotation or window change does not update it
        // unless setUpEnv runs again.
        screenWidth = DimenUtils.getScreenWidth(context);
        screenHeight = getScreenHeight(context);
        naviBarHeightDiff = 0;
        // Inflates a fresh view tree on every setUpEnv call, replacing any earlier views held by
        // the fields.
        initVideoController(R.layout.video_play_controller_layout);
        // From here the manager reports callbacks such as onPrepared and onPause to this
        // controller.
        mediaPlayerManager.setListener(this);
        mediaPlayerManager.setVideoPlayControlService(this);
        // Copies the current videoPlayConfig reference; a later setVideoPlayConfig updates only
        // this class's field.
        mediaPlayerManager.setVideoPlayConfig(videoPlayConfig);
        VideoLogRecorder.RECORDER.setup(context);
        Logger.d(TAG, "setUpEnv Done. Context Name:" + context.getClass().getSimpleName());
    }


    /**
     * Compares by reference, so an equal but different Context counts as not set up.
     */
    @Override
    public boolean isEnvSetUp(Context context) {
        return this.context != null && this.context == context;
    }

    /**
     * Inflates with attachToRoot false so doPlay decides when the container joins rootView; any
     * exception is only printed, which leaves the view fields at whatever was assigned before the
     * failure.
     */
    public void initVideoController(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 1893, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 1893, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        try {
            surfaceViewContainer = LayoutInflater.from(context).inflate(
                    layoutId, rootView, false);

            surfaceView = (SurfaceView) surfaceViewContainer.findViewById(R.id.video);
            videoControllerView = (VideoControllerView) surfaceViewContainer.findViewById(R.id.video_controller_view);
            coverView = (SimpleDraweeView) surfaceViewContainer.findViewById(R.id.cover_image);
            bufferPregressBar = (ProgressBar) surfaceViewContainer.findViewById(R.id.buffer_progress);
            downloadBtn = (ImageView) surfaceViewContainer.findViewById(R.id.video_download);
            // Download clicks go to the listener supplied by the current playingConfig at click
            // time.
            downloadBtn.setOnClickListener(mDownloadActionListener);
            videoControllerView.setPlayerController(this);
            videoControllerView.setVideoPlayConfig(videoPlayConfig);
            SurfaceHolder mSurfaceHolder = surfaceView.getHolder();
            // Translucent format together with the surface type and callback prepares the holder
            // that surfaceCreated passes to the player.
            mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.addCallback(mSurfaceCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless a config is bound and it provides a download listener.
     */
    protected View.OnClickListener mDownloadActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1882, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1882, new Class[]{View.class}, Void.TYPE);
            } else {
                if(playingConfig != null && playingConfig.getDownloadActionListener() != null) {
                    playingConfig.getDownloadActionListener().handleDownloadAction();
                }
            }
        }
    };

    /**
     * Playback starts from surface creation because the player needs the holder; the other two
     * callbacks only log and track surfaceValid.
     */
    protected SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 1883, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 1883, new Class[]{SurfaceHolder.class}, Void.TYPE);
                return;
            }
            Logger.d(TAG, "surfaceCreated called controllerState:" + controllerState);
            surfaceValid = true;
            // Skipped when unbound or when controllerState is STAT_ENV_RELEASED, so a surface
            // recreated after release does not restart playback.
            if (isBinded() && controllerState != STAT_ENV_RELEASED) {
                // The new holder is stored in the config before play so the manager renders onto
                // this surface.
                playingConfig.setSurfaceHolder(holder);
                mediaPlayerManager.play(playingInfo, playingConfig);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1884, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1884, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                Logger.d(TAG, "surfaceChanged called");
            }
        }

        // Only clears surfaceValid; the player is not told to stop here.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 1885, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 1885, new Class[]{SurfaceHolder.class}, Void.TYPE);
            } else {
                Logger.d(TAG, "surfaceDestroyed called");
                surfaceValid = false;
            }
        }
    };

    /**
     * Cleans up only for the context that set the environment; any other context is logged and
     * ignored.
     */
    @Override
    public void cleanEnv(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, 1894, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1894, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (isEnvSetUp(context)) {
            doCleanEnv();
        } else {
            Logger.e(TAG, "cleanEnv called wrong context, just return.");
        }
    }

    /**
     * Records a trace and persists the log; view and binding fields are left as they are.
     */
    public void doCleanEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1895, new Class[0], Void.TYPE);
            return;
        }
        VideoLogRecorder.RECORDER.addTrace("doCleanEnv");
        VideoLogRecorder.RECORDER.saveToPref();
    }

    /**
     * Binding means both playingInfo and playingConfig are non-null; many methods return early or
     * skip work otherwise.
     */
    public boolean isBinded() {
        return playingInfo != null && playingConfig != null;
    }


    @Override
    public void setVideoEventReporter(IVideoEventReporter videoEventReporter) {
        this.videoEventReporter = videoEventReporter;
    }

    @Override
    public void setVideoPlayConfig(IVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    /**
     * Needs a config; reports accumulated position and watched time, then tells the play listener
     * the video is over.
     */
    public void onPlayOverEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1896,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1896, new Class[0], Void.TYPE);
            return;
        }
        if (playingConfig != null) {
            if (videoEventReporter != null) {
                videoEventReporter.onPlayOverEvent(playingInfo, playingConfig,
                        mPlayPosition, mPlayDuration, mComplete, mIsAutoPlay, context);
            }
            IPlayListener playListener = getPlayListener();
            if (playListener != null) {
                playListener.onVideoOver();
            }
        }
    }

    /**
     * In this class nothing is started: it notifies videoPlayListener for non-GIF playback and
     * copies the config's play listener, mute flag and controller visibility into the view.
     */
    @Override
    public void play(PlayingInfo info, PlayingConfig config) {
        if (PatchProxy.isSupport(new Object[]{info, config}, this, changeQuickRedirect, false, 1897, new Class[]{PlayingInfo.class, PlayingConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, config}, this, changeQuickRedirect, false, 1897, new Class[]{PlayingInfo.class, PlayingConfig.class}, Void.TYPE);
            return;
        }
        if (info != null && config != null && !config.isGifMode()) {
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlay();
            }
        }

        mPlayListener = config.getPlayListener();
        videoControllerView.setIPlayListener(config.getPlayListener());
        videoControllerView.setIsMute(config.isMute());
        videoControllerView.setShowControllView(config.isShowControllerView());
    }

    /**
     * Lays out the container for a new playback; returns early when unbound or when the controller
     * view was not inflated.
     */
    public void doPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1898,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1898, new Class[0], Void.TYPE);
            return;
        }
        if (!isBinded() || videoControllerView == null) {
            return;
        }
        mHasSentErrorLog = false;
        hasSendPlayEventInPrepare = false;

        mPlayTime = System.currentTimeMillis();
        // Marked playing before layout, although the first-frame-only branch below turns it into
        // STAT_ENV_PAUSED.
        controllerState = STAT_ENV_PLAYING;
        setContainerVisibility(View.VISIBLE);
        videoControllerView.setDuration(playingInfo.getDuration());
        videoControllerView.setVisibility(playingConfig.isGifMode() ? View.GONE : View.VISIBLE);
        videoControllerView.setGifMode(playingConfig.isGifMode());
        // A view can have only one parent, so the container is detached from its previous host
        // before rootView.addView.
        if (surfaceViewContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) surfaceViewContainer.getParent();
            Logger.d(TAG, "remove surface container 1");
            parent.removeView(surfaceViewContainer);
        }
        // rootView's layout params must be MarginLayoutParams; its current margins are kept in
        // activeRegion so exitFullScreen can restore them.
        FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) rootView
                .getLayoutParams();
        activeRegion.set(params.leftMargin, params.topMargin, params.rightMargin,
                params.bottomMargin);
        Logger.d(TAG, "play addView called " + System.currentTimeMillis());
        rootView.addView(surfaceViewContainer);
        // Positions the container over the pinned view immediately after adding it.
        syncPosition();
        videoControllerView.reset();
        View pinnedView = playingConfig.getPinnedView();
        // Uses the pinned view's measured size, so the pinned view must already be measured or the
        // container gets 0 by 0.
        if (pinnedView != null) {
            adjustViewSize(pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight(), false);
        }
        // The cover is decoded at the video's own dimensions.
        DraweeImageLoader.bindImageWithOptions(coverView, playingConfig.getCoverImageInfo(),
                ImageRequestOptions.create().setResizeOptions2(new ResizeOptions(playingInfo.getWidth(), playingInfo.getHeight())), null);
        // First-frame-only mode hides the surface and spinner, marks the controller paused and
        // shows the controller bar; doResume later reveals the surface.
        if (mOnlyShowFirstFrame) {
            surfaceView.setVisibility(View.GONE);
            bufferPregressBar.setVisibility(View.GONE);
            controllerState = STAT_ENV_PAUSED;
            videoControllerView.setState(1);
            videoControllerView.show();
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            bufferPregressBar.setVisibility(View.VISIBLE);
        }
        if (playingConfig.isRequestAudioFocus()) {
            requestAudioFocus();
        }
        // Enters full screen right away when the config asks, after the normal layout above has
        // been applied.
        if (playingConfig.isEnterFullScreen()) {
            enterFullScreen(playingConfig.isShowShare());
        }
        if (pinnedView != null) {
            Logger.d(TAG, "do play pinnedView:" + pinnedView.hashCode());
        }
        VideoLogRecorder.RECORDER.addTrace("doPlay");
    }

    /**
     * Marks the controller released, which stops surfaceCreated from restarting playback, and
     * notifies the play listener.
     */
    public void restoreView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1899, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1899, new Class[0], Void.TYPE);
            return;
        }

        controllerState = STAT_ENV_RELEASED;
        Logger.d(TAG, "15 controllerState = STAT_ENV_RELEASED");
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoRelease();
        }
    }

    /**
     * Restarts through the manager without a binding check and shows the container again.
     */
    @Override
    public void replay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1900, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1900, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "replay called");
        controllerState = STAT_ENV_PLAYING;
        mediaPlayerManager.start();

        if (videoControllerView != null) {
            videoControllerView.reset();
        }
        setContainerVisibility(View.VISIBLE);
        VideoLogRecorder.RECORDER.addTrace("replay");
    }

    /**
     * With no network and a bound non-GIF video, only a toast is shown and the state stays
     * unchanged; with no config at all it still resumes.
     */
    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Void.TYPE);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context) && playingConfig != null && !playingConfig.isGifMode()) {
            DimenUtils.showToast(context, R.string.network_unavailable);
        } else {
            doResume();
        }
    }

    /**
     * Resumes without any network check, which is why the network dialog's continue button calls
     * it directly.
     */
    public void doResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1902, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1902, new Class[0], Void.TYPE);
            return;
        }
        controllerState = STAT_ENV_PLAYING;
        if (isBinded() && playingConfig.isRequestAudioFocus()) {
            requestAudioFocus();
        }
        // A first-frame-only video has never played, so the surface is revealed and timing
        // restarts instead of calling the manager's resume.
        if (mOnlyShowFirstFrame) {
            surfaceView.setVisibility(View.VISIBLE);
            bufferPregressBar.setVisibility(View.VISIBLE);
            mOnlyShowFirstFrame = false;
            mPlayTime = System.currentTimeMillis();
        } else {
            mediaPlayerManager.resume();
        }
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPlay();
        }
        if (videoControllerView != null) {
            videoControllerView.show();
        }
        VideoLogRecorder.RECORDER.addTrace("doResume");
    }

    /**
     * Acts only from STAT_ENV_PLAYING and moves to STAT_ENV_PAUSEING; STAT_ENV_PAUSED is set later
     * by the onPause callback.
     */
    @Override
    public void pause() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Void.TYPE);
            return;
        }
        if (!isBinded()) {
            return;
        }
        Logger.d(TAG, "pause called. controllerState:" + controllerState);
        if (controllerState == STAT_ENV_PLAYING) {
            controllerState = STAT_ENV_PAUSEING;
            if (playingConfig.isRequestAudioFocus()) {
                abandonAudioFocus();
            }
            mediaPlayerManager.pause();
            VideoLogRecorder.RECORDER.addTrace("pause");
        }
    }

    /**
     * Unlike pause, cancels the manager's actions, runs onPause itself with -2 (not positive, so
     * the controller bar is not shown) and then releases the view through onRestoreView.
     */
    public void pauseNoCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, 1904, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Void.TYPE);
            return;
        }
        if (!isBinded()) {
            return;
        }
        Logger.d(TAG, "0pause called. controllerState:" + controllerState);
        if (controllerState == STAT_ENV_PLAYING) {
            controllerState = STAT_ENV_PAUSEING;
            Logger.d(TAG, "19 controllerState = STAT_ENV_PAUSING");
            if (playingConfig.isRequestAudioFocus()) {
                abandonAudioFocus();
            }
            Logger.d(TAG, "cancelAllActions 4");
            mediaPlayerManager.cancelAllActions(1);
            onPause(-2);
            onRestoreView();
        }
        // The trace is recorded even when the controller was not playing.
        VideoLogRecorder.RECORDER.addTrace("pauseNoCallback");
    }

    @Override
    public int getDuration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1905,
                new Class[0], Integer.TYPE) ?
                ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1905, new Class[0], Integer.TYPE)).intValue() : mediaPlayerManager.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, 1906, new Class[0], Integer.TYPE) ?
                ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, 1906, new Class[0], Integer.TYPE)).intValue() : mediaPlayerManager.getCurrentPosition();
    }

    /**
     * Follows the same network rule as resume, but an offline seek on a bound non-GIF video is
     * dropped silently.
     */
    @Override
    public void seekTo(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 1907, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 1907, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context) || playingConfig == null || playingConfig.isGifMode()) {
            mediaPlayerManager.seekTo(pos);
            VideoLogRecorder.RECORDER.addTrace("seekTo:" + pos);
        }
    }

    /**
     * Reflects the controller's state, not a query to the player.
     */
    @Override
    public boolean isPlaying() {
        return controllerState == STAT_ENV_PLAYING;
    }

    @Override
    public boolean isStarted() {
        return mStarted;
    }

    @Override
    public int getBufferPercent() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                1908, new Class[0], Integer.TYPE) ?
                ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, 1908, new Class[0], Integer.TYPE)).intValue() : mediaPlayerManager.getBufferingPercent();
    }

    /**
     * Needs an Activity context and inflated views; playingConfig and playingInfo are read without
     * checks, so the controller must be bound.
     */
    @Override
    public void enterFullScreen(boolean showShare) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1909, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1909, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!(context instanceof Activity) || surfaceViewContainer == null || videoControllerView == null || playAfterCancel) {
            return;
        }
        Logger.d(TAG, "enterFullScreen");
        surfaceViewContainer.setBackgroundColor(0xff000000);
        currentState = STAT_FULL_SCREEN;
        playingConfig.setShowShare(showShare);
        if (videoEventReporter != null) {
            videoEventReporter.enterFullScreenEvent();
        }
        int maxWidth = playingInfo.getWidth();
        // Aspect ratio decides orientation: 1280x720 gives 1.78, so landscape; 720x1280 gives 0.56
        // and a square video gives 1.0, both portrait.
        float mediaRadio = maxWidth * 1f / (playingInfo.getHeight() * 1f);
        boolean fullScreenLandscape = mediaRadio > 1;
        Activity act = (Activity) context;
        int fullWidth = screenWidth;
        int fullHeight = screenHeight;

        if(fullScreenLandscape) {
            // Landscape swaps the box: a 1080x1920 screen with naviBarHeightDiff 0 gives a
            // 1920x1080 full-screen area.
            fullWidth = naviBarHeightDiff + screenHeight;
            fullHeight = screenWidth;
        }

        // changeSize false gives container and controller the whole box while surface and cover
        // are fitted: 640x480 in 1920x1080 gives h = 1440 > 1080, so the surface becomes
        // 1440x1080.
        adjustViewSize(fullWidth, fullHeight, false);
        // Zeroes rootView's margins while activeRegion keeps the inline values for exitFullScreen.
        adjustActiveRegion(new Rect(0, 0, 0, 0));
        adjustVideoContainerLoc(Gravity.LEFT | Gravity.TOP, 0, 0);
        videoControllerView.enterFullScreen();
        // In full screen a tap anywhere on the container toggles the controller bar.
        surfaceViewContainer.setOnClickListener(surfaceContainerClickListener);


        if (fullScreenLandscape) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Window win = act.getWindow();
        // Saved before the immersive flags are applied so exitFullScreen can restore them outside
        // detail mode.
        systemUiVisibility = win.getDecorView().getSystemUiVisibility();
        win.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Lets resumeFromEnterFullScreen recognise the activity pause or resume caused by the
        // rotation that follows.
        mResumeFromEnterFullScreenTimeStamp = System.currentTimeMillis();
        VideoLogRecorder.RECORDER.addTrace("enterFullScreen");
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onEnterFullScreen();
        }
    }

    /**
     * Only records that the player began preparing; state changes wait for onPrepared.
     */
    @Override
    public void onPrepare() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], Void.TYPE);
            return;
        }

        onPrepareCalled = true;

        VideoLogRecorder.RECORDER.addTrace("onPrepare");
    }

    /**
     * Attached only in full screen; exitFullScreen makes the container non-clickable again.
     */
    protected View.OnClickListener surfaceContainerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1888, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1888, new Class[]{View.class}, Void.TYPE);
            } else {
                Log.d("video_dev", "control view onclick");
                videoControllerView.showHide();
            }
        }
    };

    /**
     * Returns without change for a non-Activity context, when unbound or when views are missing;
     * otherwise returns to the inline size given by playingInfo's max width and height.
     */
    @Override
    public void exitFullScreen() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, 1911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1911, new Class[0], Void.TYPE);
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Logger.d(TAG, "exitFullScreen");
        if (!isBinded() || surfaceViewContainer == null || videoControllerView == null) {
            return;
        }
        surfaceViewContainer.setBackgroundColor(0);
        currentState = STAT_NORMAL;
        if (videoEventReporter != null) {
            videoEventReporter.exitFullScreen();
        }

        adjustViewSize(playingInfo.getMaxWidth(), playingInfo.getMaxHeight(), false);
        Activity act = (Activity) context;

        // Orientation is forced to portrait whether or not enterFullScreen switched to landscape.
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        adjustActiveRegion(activeRegion);
        videoControllerView.exitFullScreen();
        surfaceViewContainer.setClickable(false);
        // Position is synced on a posted runnable, after the size, margin and orientation changes
        // have been laid out.
        postSyncPosition(0L);
        Window win = act.getWindow();
        // Detail mode on KITKAT and later keeps a stable layout that draws behind a light status
        // bar; older detail mode and the non-detail case clear FLAG_FULLSCREEN, and non-detail
        // also restores the saved flags.
        if (playingConfig.isInDetail()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                win.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            win.getDecorView().setSystemUiVisibility(systemUiVisibility);
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Together with the flag, this stops updatePinnedView and similar checks from reacting to
        // layout churn right after leaving full screen.
        mResumeFromExitFullScreenTimeStamp = System.currentTimeMillis();
        resumeFromExitFullScreen = true;
        VideoLogRecorder.RECORDER.addTrace("exitFullScreen");
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onExitFullScreen();
        }
    }

    @Override
    public boolean isFullScreen() {
        return currentState == STAT_FULL_SCREEN;
    }

    /**
     * Consumes Back only to leave full screen.
     */
    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1912, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1912, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean handled = false;
        if (isFullScreen()) {
            exitFullScreen();
            handled = true;
        }
        return handled;
    }

    /**
     * Runs syncPosition on rootView's message queue after the delay; nothing is posted when
     * rootView is null.
     */
    public void postSyncPosition(long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMillis)}, this,
                changeQuickRedirect, false, 1913, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, 1913, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (rootView != null) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], Void.TYPE);
                    } else {
                        syncPosition();
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * False when no config is bound.
     */
    public boolean isAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1914, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1914, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (playingConfig != null && playingConfig.isAd()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing in full screen, when unbound or when the config has no tag; the container is
     * moved only while a pinned view exists.
     */
    @Override
    public void syncPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1915, new Class[0], Void.TYPE);
            return;
        }

        if (rootView != null && currentState != STAT_FULL_SCREEN) {
            if (isBinded() && playingConfig.getTag() != null) {
                rootView.getLocationOnScreen(rootLoc);
                View pinnedView = playingConfig.getPinnedView();
                if (pinnedView != null) {
                    try {
                        // If the pinned view's position cannot be read, the container is left
                        // where it was.
                        pinnedView.getLocationOnScreen(pinLoc);
                    } catch (Exception e) {
                        return;
                    }
                    // A pinned view at screen origin (0,0) is treated as not placed and the
                    // container is hidden, unless the video is an ad.
                    if (isAd() || pinLoc[0] != 0 || pinLoc[1] != 0) {
                        Rect activeRegion = getActivityRegion();
                        int viewBottom = pinLoc[1] + pinnedView.getMeasuredHeight();
                        // Hidden once the pinned view's bottom reaches the active region's top: at
                        // y = -500 with height 400 and top 0, the bottom is -100, so the container
                        // goes invisible.
                        if (viewBottom <= activeRegion.top) {
                            setContainerVisibility(View.INVISIBLE);
                        } else {
                            setContainerVisibility(View.VISIBLE);
                        }
                        // Top margin is relative to rootView: pinned at y 300 with rootView at 100
                        // gives 200, while the left margin uses the pinned view's absolute x.
                        int topMargin = pinLoc[1] - rootLoc[1];
                        int leftMargin = pinLoc[0];
                        Logger.v(TAG, "do syncPosition topMargin\u009a" + topMargin
                                + "  leftMargin:" + leftMargin + "  pinnedView:" + pinnedView.hashCode());
                        adjustVideoContainerLoc(48 | 3, leftMargin, topMargin);
                    } else {
                        setContainerVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Compares the given object by reference with newPlayingConfig's tag.
     */
    @Override
    public boolean hasBind(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 1916, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 1916, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (newPlayingInfo != null && newPlayingConfig != null && newPlayingConfig.getTag() == object) {
            return true;
        }
        return false;
    }

    /**
     * Ignored in full screen and shortly after leaving it, so transient layouts do not retarget
     * the container; the resumeFromExitFullScreen call here can also clear its flag.
     */
    @Override
    public void updatePinnedView(View pinnedView) {
        if (PatchProxy.isSupport(new Object[]{pinnedView}, this, changeQuickRedirect, false, 1917, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pinnedView}, this, changeQuickRedirect, false, 1917, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (pinnedView != null) {
            if (playingConfig != null && currentState != STAT_FULL_SCREEN && !resumeFromExitFullScreen()) {
                if (playingConfig.getPinnedView() != pinnedView) {
                    playingConfig.setPinnedView(pinnedView);
                }
            }
        }
    }

    /**
     * Null when unbound.
     */
    @Override
    public Object getTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1918, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1918, new Class[0], Object.class);
        }
        if (isBinded()) {
            return playingConfig.getTag();
        }
        return null;
    }

    @Override
    public void hideControllerView() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1919, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1919, new Class[0], Void.TYPE);
            return;
        }

        if(videoControllerView != null) {
            videoControllerView.hide();
        }
    }

    @Override
    public void showOrHideControllerView() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1920, new Class[0], Void.TYPE);
            return;
        }

        if(videoControllerView != null) {
            videoControllerView.showHide();
        }
    }

    /**
     * Copies into the stored region, so exitFullScreen later restores these margins, and applies
     * them to rootView right away even in full screen.
     */
    @Override
    public void setActiveRegion(Rect region) {
        if (PatchProxy.isSupport(new Object[]{region}, this, changeQuickRedirect, false, 1921, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{region}, this, changeQuickRedirect, false, 1921, new Class[]{Rect.class}, Void.TYPE);
            return;
        }

        activeRegion.set(region.left, region.top, region.right, region.bottom);
        adjustActiveRegion(activeRegion);
    }

    /**
     * Returns the stored Rect itself, so changes made by a caller alter the margins exitFullScreen
     * restores.
     */
    @Override
    public Rect getActivityRegion() {
        return activeRegion;
    }

    /**
     * Sets visibility only when it changes, since syncPosition calls this on every position
     * update.
     */
    @Override
    public void setContainerVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 1922, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 1922, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (surfaceViewContainer != null && visibility != surfaceViewContainer.getVisibility()) {
            surfaceViewContainer.setVisibility(visibility);
        }
    }

    /**
     * True within 400 ms of entering full screen: entered at 10 000 ms and checked at 10 300 ms
     * gives a 300 ms gap, so true.
     */
    @Override
    public boolean resumeFromEnterFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1923, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1923, new Class[0], Boolean.TYPE)).booleanValue();
        }

        boolean resumeFromEnterFullScreen = false;
        if (System.currentTimeMillis() - mResumeFromEnterFullScreenTimeStamp < 400) {
            resumeFromEnterFullScreen = true;
        }
        return resumeFromEnterFullScreen;
    }

    /**
     * Returns false when unbound without touching the flag; when bound and the window has passed,
     * it also clears the resumeFromExitFullScreen flag.
     */
    @Override
    public boolean resumeFromExitFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1924, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1924, new Class[0], Boolean.TYPE)).booleanValue();
        }

        boolean resumeFromExitFullScreen = false;
        if (isBinded()) {
            boolean mediaLandscape = playingInfo.getWidth() > playingInfo.getHeight();
            if (mediaLandscape) {
                if (System.currentTimeMillis() - mResumeFromExitFullScreenTimeStamp < 500) {
                    resumeFromExitFullScreen = true;
                }
            } else {
                if (System.currentTimeMillis() - mResumeFromExitFullScreenTimeStamp < 400) {
                    resumeFromExitFullScreen = true;
                }
            }
            if (!resumeFromExitFullScreen) {
                this.resumeFromExitFullScreen = false;
            }
        }
        return resumeFromExitFullScreen;
    }

    /**
     * Fits the video into the box by width first and falls back to height: 1280x720 into 1080x1920
     * gives h = 607, so 1080x607; changeSize true shrinks container and controller to that size
     * too, otherwise they take the whole box. Zero video dimensions change nothing.
     */
    public void adjustViewSize(int width, int height, boolean changeSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Byte(changeSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1925, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Byte(changeSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1925, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (playingInfo != null) {
            int videoWidth = playingInfo.getWidth();
            int videoHeight = playingInfo.getHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                int h = width * videoHeight / videoWidth;
                int w = width;
                if (h > height) {
                    w = height * videoWidth / videoHeight;
                    h = height;
                }
                int vw = width;
                int vh = height;
                if (changeSize) {
                    vw = w;
                    vh = h;
                }
                adjustSurfaceContainerSize(vw, vh);
                adjustVideoControllerSize(vw, vh);
                adjustSurfaceSize(w, h);
                adjustCoverSize(w, h);
            }
        }
    }

    @Override
    public void setVideoHelperListener(IVideoHelperListener videoHelperListener) {
        if (PatchProxy.isSupport(new Object[]{videoHelperListener}, this, changeQuickRedirect, false, 1926, new Class[]{IVideoHelperListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoHelperListener}, this, changeQuickRedirect, false, 1926, new Class[]{IVideoHelperListener.class}, Void.TYPE);
            return;
        }

        this.videoHelperListener = videoHelperListener;
        ttVideoApiParser.setVideoHelperListener(videoHelperListener);
    }

    /**
     * Applies the same width-first fit to the surface; integer division truncates, so sizes can be
     * a pixel short of the exact ratio.
     */
    public void adjustSurfaceSize(int maxWidth, int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 1927, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 1927, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (playingInfo != null) {
            int videoWidth = playingInfo.getWidth();
            int videoHeight = playingInfo.getHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                int h = maxWidth * videoHeight / videoWidth;
                int w = maxWidth;
                if (h > maxHeight) {
                    w = maxHeight * videoWidth / videoHeight;
                    h = maxHeight;
                }
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                params.width = w;
                params.height = h;
                surfaceView.setLayoutParams(params);
            }
        }
    }

    /**
     * Same fit as the surface, so the cover lines up with the video frame.
     */
    public void adjustCoverSize(int maxWidth, int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 1928, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 1928, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (playingInfo != null) {
            int videoWidth = playingInfo.getWidth();
            int videoHeight = playingInfo.getHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                int h = maxWidth * videoHeight / videoWidth;
                int w = maxWidth;
                if (h > maxHeight) {
                    w = maxHeight * videoWidth / videoHeight;
                    h = maxHeight;
                }
                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                params.width = w;
                params.height = h;
                coverView.setLayoutParams(params);
            }
        }
    }

    public void adjustSurfaceContainerSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1929, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1929, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (surfaceViewContainer != null) {
            ViewGroup.LayoutParams params = surfaceViewContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            surfaceViewContainer.setLayoutParams(params);
        }
    }

    public void adjustVideoControllerSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1930, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1930, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (videoControllerView != null) {
            ViewGroup.LayoutParams params = videoControllerView.getLayoutParams();
            params.width = width;
            params.height = height;
            videoControllerView.setLayoutParams(params);
        }
    }

    /**
     * Writes the rect's fields as rootView margins, so rootView's layout params must be
     * MarginLayoutParams.
     */
    public void adjustActiveRegion(Rect region) {
        if (PatchProxy.isSupport(new Object[]{region}, this, changeQuickRedirect, false, 1931, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{region}, this, changeQuickRedirect, false, 1931, new Class[]{Rect.class}, Void.TYPE);
            return;
        }

        if (rootView != null) {
            FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) rootView.getLayoutParams();
            params.leftMargin = region.left;
            params.topMargin = region.top;
            params.rightMargin = region.right;
            params.bottomMargin = region.bottom;
            rootView.setLayoutParams(params);
        }
    }

    /**
     * The container's params are FrameLayout.LayoutParams because it was inflated against the
     * FrameLayout rootView.
     */
    public void adjustVideoContainerLoc(int gravity, int leftMargin, int topMargin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gravity), new Integer(leftMargin), new Integer(topMargin)}, this, changeQuickRedirect, false, 1932,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gravity), new Integer(leftMargin), new Integer(topMargin)}, this, changeQuickRedirect, false, 1932,
                    new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (surfaceViewContainer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceViewContainer.getLayoutParams();
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            params.gravity = gravity;
            surfaceViewContainer.setLayoutParams(params);
        }
    }

    /**
     * Only focusChange values -1 and -2 pause playback; all other values are only logged.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if(PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 1887, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 1887, new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                Logger.e(TAG, "requestAudioFocus focusChange is " + focusChange);
                if (focusChange < 0 && focusChange > -3) {
                    pause();
                }
            }
        }
    };

    /**
     * Uses the application context; the result is only logged, so playback continues whether or
     * not focus is granted.
     */
    public void requestAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1933, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1933, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "requestAudioFocus result is " + ((AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusChangeListener, 3,
                AudioManager.AUDIOFOCUS_GAIN));
    }

    /**
     * Removes the same listener that requestAudioFocus registered; skipped when no context is set.
     */
    public void abandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "abandonAudioFocus");
        if (context != null) {
            ((AudioManager) context.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * Returns 0 when the device reports both a hardware menu key and a back key; if the back-key
     * query throws, the back key is assumed present.
     */
    public int getNavigationBarHeightDiff(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1935, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1935, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        int diff = 0;
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = true;
        try {
            hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
        }
        if (hasMenuKey && hasBackKey) {
            return diff;
        }
        // Tablets compare portrait and landscape bar heights; other devices compare bar height
        // with the side bar's width.
        if (isTablet(context)) {
            return naviHeightDiff(context, "navigation_bar_height", "navigation_bar_height_landscape");
        }
        return naviHeightDiff(context, "navigation_bar_height", "navigation_bar_width");
    }

    public boolean isTablet(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1936, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1936, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Compares the size bits of the screen layout configuration against 3.
        if ((context.getResources().getConfiguration().screenLayout & 15) >= 3) {
            return true;
        }
        return false;
    }

    /**
     * Looks up two platform dimension resources and returns their pixel difference, for example
     * 126 and 84 give 42; a missing resource or a non-positive size gives 0, and the result can be
     * negative.
     */
    public int naviHeightDiff(Context context, String resName1, String resName2) {
        if (PatchProxy.isSupport(new Object[]{context, resName1, resName2}, this, changeQuickRedirect, false, 1937, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, resName1, resName2}, this, changeQuickRedirect, false, 1937, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)).intValue();
        }

        Resources res = context.getResources();
        int id1 = res.getIdentifier(resName1, "dimen", "android");
        int id2 = res.getIdentifier(resName2, "dimen", "android");
        if (id1 > 0 && id2 > 0) {
            int h1 = res.getDimensionPixelSize(id1);
            int h2 = res.getDimensionPixelSize(id2);
            if (h1 > 0 && h2 > 0) {
                return h1 - h2;
            }
        }
        return 0;
    }

    /**
     * Null while unbound, even if play stored a listener earlier.
     */
    public IPlayListener getPlayListener() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1938, new Class[0], IPlayListener.class)
                ? (IPlayListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1938, new Class[0],
                IPlayListener.class)
                : isBinded() ? mPlayListener : null;
    }

    public String getCurrentPlayPath() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1939, new Class[0], String.class)
                ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1939, new Class[0],
                String.class)
                : mediaPlayerManager.getCurrentPlayPath();
    }

    public boolean isOpPlayer() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1940, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1940, new Class[0],
                Boolean.TYPE)).booleanValue()
                : mediaPlayerManager.isOpPlayer();
    }

    @Override
    public boolean isSystemPlayer() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1941, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1941, new Class[0],
                Boolean.TYPE)).booleanValue()
                : mediaPlayerManager.isOpPlayer();
    }

    /**
     * Stores the flag even before the controller view exists; the view is updated only if it is
     * inflated.
     */
    @Override
    public void setIsAutoPlay(boolean isAutoPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1942, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1942,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            mIsAutoPlay = isAutoPlay;
            if (videoControllerView != null) {
                videoControllerView.setIsAutoPlay(mIsAutoPlay);
            }
        }
    }

    /**
     * False when unbound.
     */
    @Override
    public boolean isInDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1943, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 1943, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!isBinded() || !playingConfig.isInDetail()) {
            return false;
        }
        return true;
    }

    /**
     * Screen y of the pinned view's bottom edge, or -1 when there is no config or pinned view, or
     * its position cannot be read.
     */
    @Override
    public int getVideoBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1944, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1944, new Class[0], Integer.TYPE)).intValue();
        }
        int videoBottom = -1;
        if (playingConfig != null) {
            View pinnedView = playingConfig.getPinnedView();
            if (pinnedView != null) {
                int[] loc = new int[2];
                try {
                    pinnedView.getLocationOnScreen(loc);
                } catch (Exception e) {
                    return videoBottom;
                }
                videoBottom = loc[1] + pinnedView.getMeasuredHeight();
            }
        }
        return videoBottom;
    }

    /**
     * Player ready: marks playing, hides the spinner and reapplies a pending mute choice once.
     */
    @Override
    public void onPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1945, new Class[0], Void.TYPE);
            return;
        }

        Logger.d(TAG, "onPrepared() called.");
        controllerState = STAT_ENV_PLAYING;
        if (bufferPregressBar != null) {
            bufferPregressBar.setVisibility(View.GONE);
        }
        if (mediaPlayerManager != null && needSetMute) {
            mediaPlayerManager.setIsMute(isMute);
            needSetMute = false;
        }

        VideoLogRecorder.RECORDER.addTrace("onPrepared");
    }

    /**
     * Applies mute immediately and also flags it for onPrepared, then updates the mute button and
     * notifies the play listener.
     */
    @Override
    public void setIsMute(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1946, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1946, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayerManager != null) {
            mediaPlayerManager.setIsMute(mute);
        }
        needSetMute = true;

        isMute = mute;
        if (videoControllerView != null) {
            videoControllerView.updateMuteBtnState(mute);
        }
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onSetMute(mute);
        }
    }

    /**
     * Shows the controller in the playing state; wake lock, play event, reporter and listener
     * updates happen only while bound.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1947, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1947, new Class[0], Void.TYPE);
            return;
        }
        Logger.d(TAG, "onResume() called.");
        controllerState = STAT_ENV_PLAYING;
        Logger.d(TAG, "3 controllerState = STAT_ENV_PLAYING");
        if (videoControllerView != null) {
            videoControllerView.setState(1);
            videoControllerView.show();
        }
        if (isBinded()) {
            acquireLock();
            sendVideoPlayEvent(true);
            if (videoEventReporter != null) {
                videoEventReporter.onResumeEvent(context, playingConfig);
            }
            VideoLogRecorder.RECORDER.addTrace("onResume");
            IPlayListener playListener = getPlayListener();
            if (playListener != null) {
                playListener.onVideoResume();
            }
        }
    }

    /**
     * Repeated calls while already paused return early, so the wake lock release and reports
     * happen once; only a positive cancelAction shows the controller bar.
     */
    @Override
    public void onPause(int cancelAction) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cancelAction)}, this,
                changeQuickRedirect, false, 1948, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cancelAction)}, this,
                    changeQuickRedirect, false, 1948, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "onPause() called.:" + cancelAction);
        if (controllerState == BaseVideoPlayController.STAT_ENV_PAUSED) {
            Logger.d(TAG, "already paused, return.");
            return;
        }
        controllerState = BaseVideoPlayController.STAT_ENV_PAUSED;
        releaseLock();
        if (videoEventReporter != null && context != null) {
            videoEventReporter.onPauseEvent(context, playingConfig, cancelAction);
        }

        if(cancelAction > 0 && videoControllerView != null) {
            videoControllerView.setState(1);
            videoControllerView.show();
        }

        VideoLogRecorder.RECORDER.addTrace("onPause");
        IPlayListener playListener = getPlayListener();
        if (playListener != null) {
            playListener.onVideoPause();
        }
    }

    @Override
    public void unbind(Context context) {
    }

    /**
     * Shows the spinner and puts the controller bar into its seeking state until onSeekComplete.
     */
    @Override
    public void onSeekStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1949, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1949, new Class[0], Void.TYPE);
            return;
        }

        Logger.d(TAG, "onSeekStart() called.");
        if (bufferPregressBar != null) {
            bufferPregressBar.setVisibility(View.VISIBLE);
        }
        if (videoControllerView != null) {
            videoControllerView.setState(2);
            videoControllerView.show();
        }
        if (videoEventReporter != null) {
            videoEventReporter.onSeekStartEvent(context);
        }
        VideoLogRecorder.RECORDER.addTrace("onSeekStart");
    }

    /**
     * Hides the spinner and returns the controller bar to its normal state.
     */
    @Override
    public void onSeekComplete(int actionType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType)}, this,
                changeQuickRedirect, false, 1950, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionType)}, this,
                    changeQuickRedirect, false, 1950, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "onSeekComplete() called.");
        if (bufferPregressBar != null) {
            bufferPregressBar.setVisibility(View.GONE);
        }
        if (videoControllerView != null) {
            videoControllerView.setState(1);
            videoControllerView.show();
        }
        VideoLogRecorder.RECORDER.addTrace("onSeekComplete");
    }

    @Override
    public void onPlayingUpdate(int curtPosMs, int allDurMs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(curtPosMs), new Integer(allDurMs)},
                this, changeQuickRedirect, false, 1951, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(curtPosMs), new Integer(allDurMs)},
                    this, changeQuickRedirect, false, 1951, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only steps under one second count as watched time: 5000 to 5250 adds 250, while a jump
        // to 60000 adds nothing; the position is updated either way.
        int diff = Math.abs(curtPosMs - mPlayPosition);
        if (diff < 1000) {
            mPlayDuration += diff;
        }
        Logger.v(TAG, "onPlayingUpdate() called.mPlayPosition:" + mPlayPosition
                + "  position:" + curtPosMs + "  duration:" + allDurMs + "  mPlayDuration:" + mPlayDuration);
        mPlayPosition = curtPosMs;

    }

    /**
     * Only GIF playback gets a release notification here.
     */
    @Override
    public void onCancelDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1952, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1952, new Class[0], Void.TYPE);
            return;
        }

        if (isBinded()) {
            if (playingConfig.isGifMode()) {
                IPlayListener playListener = getPlayListener();
                if (playListener != null) {
                    playListener.onVideoRelease();
                }
            }
            VideoLogRecorder.RECORDER.addTrace("onCancelDone");
        }
    }

    /**
     * Release is delegated to onRelease, after which a trace is recorded.
     */
    @Override
    public void onRestoreView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1953, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1953, new Class[0], Void.TYPE);
            return;
        }

        Logger.d(TAG, "onRestoreView called.");
        onRelease();
        VideoLogRecorder.RECORDER.addTrace("onRestoreView");
    }

    protected class ConnectivityChangeReceiver extends BroadcastReceiver {
        public ConnectivityChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Guards against registering the receiver twice; volatile so other threads see its latest
     * value.
     */
    protected volatile boolean mRegistered;

    /**
     * The receiver is created lazily; with no context nothing is registered and the flag stays
     * false, so a later call can retry.
     */
    public void registerConnectivityChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1954, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1954, new Class[0], Void.TYPE);
            return;
        }
        if (!mRegistered) {
            if (mConnectivityChangeReceiver == null) {
                mConnectivityChangeReceiver = new ConnectivityChangeReceiver();
            }
            if (context != null) {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(mConnectivityChangeReceiver, intentFilter);
                mRegistered = true;
            }
        }
    }

    /**
     * Unregister errors are swallowed; the receiver is dropped so the next registration creates a
     * new one.
     */
    public void unRegisterConnectivityChange(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1955, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1955, new Class[0], Void.TYPE);
            return;
        }

        if(mConnectivityChangeReceiver != null && mRegistered && context != null){
            try{
                context.unregisterReceiver(mConnectivityChangeReceiver);
            }catch (Throwable t){
            }
            mConnectivityChangeReceiver = null;
            mRegistered = false;
        }
    }

    /**
     * Needs an Activity context and a reporter; continuing records that the dialog was shown and
     * calls doResume, which skips resume's network check, while the other button pauses.
     */
    public void showNetworkChangeDialog(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1956, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1956, new Class[0], Void.TYPE);
            return;
        }

        if (context instanceof Activity && videoEventReporter != null) {
            videoEventReporter.showNetworkChangeDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1889, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1889, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if(videoPlayConfig != null) {
                        videoPlayConfig.saveHasShowNetWorkChangeWilePlayVideo(true);
                    }
                    Logger.d(TAG, "mNetworkChangeDialog resume 2");
                    doResume();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1890, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1890, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Logger.d(TAG, "mNetworkChangeDialog pause 2");
                    pause();
                }
            });
        }
    }

    public void acquireLock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1957, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1957, new Class[0], Void.TYPE);
            return;
        }

        // GIF playback never takes the wake lock.
        if (isBinded() && playingConfig.getWakeLock() != null && !playingConfig.isGifMode()) {
            Logger.d(TAG, "wakelock acquired.");
            playingConfig.getWakeLock().acquire();
            mHoldingWakeLock = true;
        }
    }

    public void releaseLock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1958, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1958, new Class[0], Void.TYPE);
            return;
        }

        // mHoldingWakeLock is cleared whenever bound, even when the config has no wake lock;
        // release errors are ignored.
        if (isBinded()) {
            if (playingConfig.getWakeLock() != null) {
                if (mHoldingWakeLock && playingConfig.getWakeLock().isHeld()) {
                    try {
                        Logger.d(TAG, "wakelock release.");
                        playingConfig.getWakeLock().release();
                    } catch (Throwable t) {
                    }
                }
            }
            mHoldingWakeLock = false;
        }
    }

    /**
     * 发送播放事件
     */
    public void sendVideoPlayEvent(boolean paused) {
        if(PatchProxy.isSupport(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1959, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1959, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Sent only while bound and when a reporter is set.
        if (isBinded()) {
            if (videoEventReporter != null) {
                videoEventReporter.sendVideoPlayEvent(paused, context, playingConfig, mIsAutoPlay, mComplete);
            }
        }
    }

    @Override
    public int getVideoHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1960, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1960, new Class[0], Integer.TYPE)).intValue();
        }

        // The cover's laid-out height, which is 0 before layout or when no cover was inflated.
        int i = 0;
        if (coverView != null) {
            i = coverView.getHeight();
        }
        return i;
    }

    @Override
    public void setVideoPlayListener(IVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * Notified in play for non-GIF playback and in doResume.
     */
    protected IVideoPlayListener videoPlayListener;
}
