/*
 * A RelativeLayout that draws a video player's control bar (play/pause button, mute toggle,
 * full-screen buttons, seek bar with time labels) and a thin progress strip shown while the bar is
 * hidden. Clicks and drags go through the inner listeners to the IVideoPlayControlService given to
 * setPlayerController; it must be set before any click, drag, show() or showHide(), which call it
 * without a null check. A WeakHandler loop drives the UI: show() posts MSG_PROGRESS, which
 * refreshes the seek bar and strip and reposts itself while playing, and schedules MSG_HIDE 2.5 s
 * later when playing or buffering. The state set from outside through setState decides, in
 * updateViewState, which widgets are shown.
 */
package com.ss.android.girls.module.videoplay.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.videoplay.R;

import java.util.Locale;

/**
 * 整个控制菜单栏
 */
public class VideoControllerView extends RelativeLayout implements WeakHandler.IHandler {

    /**
     * When PatchProxy.isSupport reports a redirect for a method, that method passes its arguments
     * to PatchProxy.accessDispatch and returns without running its own body; every non-trivial
     * method here starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values for mState: setState stores them, updateViewState and the full-screen methods branch
     * on them, and reset() returns to STATE_INIT.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_BUFFING = 2;
    public static final int STATE_PLAY_COMPLETE = 3;
    private static final String TAG = "MediaPlay_VideoControllerView";

    /**
     * Messages posted here come back to handleMsg; the handler holds this view weakly, as its
     * class name says.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Milliseconds between show() and the MSG_HIDE that hides the bar, counted again from each
     * show().
     */
    private static final long DEFAULT_HIDE_TIMEOUT = 2500;
    private static final int MSG_PROGRESS = 1;            //更新播放进度
    private static final int MSG_HIDE = 2;                //隐藏UI菜单
    private static final int MSG_UPDATE_DURATION = 3;    //更新总时长

    private ImageView mPlayView;
    private ImageView mMuteBtn;
    private ImageView mFullScreenView;
    private TextView mPlayPositionView;
    private TextView mDurationView;
    private SeekBar mPlaySeekbar;
    private View mTimeLineView;
    private View mControllerView;
    /**
     * The strip's progress is set on a scale a hundred times the percent, so 37% is stored as
     * 3700.
     */
    private GifClipView mPlayProgress;
    private View mTopShadowView;

    /**
     * True from show() until hide() or reset(); it decides whether showHide hides or shows, and
     * lets MSG_PROGRESS refresh the seek bar.
     */
    private boolean mShowing = false;
    /**
     * True while the finger is on the seek bar, so periodic updates neither move the thumb nor
     * keep the progress loop running.
     */
    private boolean mDragging = false;
    private IVideoPlayConfig videoPlayConfig;
    /**
     * Total length in milliseconds from setDuration, used when the controller reports a duration
     * of 0.
     */
    private int mDuration;
    private int mState = STATE_INIT;
    private boolean gifMode;

    private IPlayListener mIPlayListener;
    IVideoPlayControlService mPlayerController;

    /**
     * Only updateMuteBtnState changes this; the mute button asks for its opposite, so it must
     * match what the player reports.
     */
    boolean mIsMute = false;
    /**
     * Cleared at the end of initView and only read through needSaveSettings.
     */
    private boolean mNeedSaveSettings;
    private boolean mIsAutoPlay = false;
    /**
     * When false, show() and the STATE_PLAY branch leave the bar hidden; enterFullScreen and
     * onPlayComplete can still reveal it.
     */
    private boolean mShowControllView = true;

    /**
     * Time in ms of the last play click that was accepted, used to drop double taps.
     */
    long mLastClickedTime;

    private View mExitFullScreenView;

    /**
     * Every constructor runs initView, so each instance is inflated and wired regardless of how it
     * is created.
     */
    public VideoControllerView(Context context) {
        super(context);
        initView(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setVideoPlayConfig(IVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    public void setIPlayListener(IPlayListener iPlayListener) {
        this.mIPlayListener = iPlayListener;
    }

    /**
     * Only forwards the request; the icon and mIsMute change when updateMuteBtnState is called,
     * and nothing happens while no controller is set.
     */
    public void setIsMute(final boolean isMute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2098, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2098, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (mPlayerController != null) {
            mPlayerController.setIsMute(isMute);
        }
    }

    public void setShowControllView(boolean showControllView) {
        this.mShowControllView = showControllView;
    }


    /***单击事件处理(暂停 播放)****/
    class PlayClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoControllerView controller;


        PlayClickListener(VideoControllerView controller) {
            this.controller = controller;
        }

        /**
         * Clicks closer than 200 ms to the last accepted one are dropped, e.g. clicks at 1000 ms
         * and 1150 ms toggle playback once; only an accepted click moves mLastClickedTime.
         */
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2093, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2093, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (System.currentTimeMillis() - controller.mLastClickedTime < 200) {
                Logger.d(TAG, "111Clicked TOO QUICK!!");
                return ;
            }
            controller.mLastClickedTime = System.currentTimeMillis();
            Logger.d(TAG, "video controllerview  clicked playPause");
            controller.playPause();
        }
    }

    /**
     * One instance serves both the full-screen toggle and the exit button, telling them apart by
     * view id.
     */
    class FullScreenClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoControllerView controller;

        FullScreenClickListener(VideoControllerView controller) {
            this.controller = controller;
        }

        /**
         * Starts at 0, so the first exit tap always passes; only the exit button updates it.
         */
        private long lastTime;
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2094, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2094, new Class[]{View.class}, Void.TYPE);
                return;
            }
            int itemId = v.getId();

            // The toggle asks the controller whether it is in full screen and requests the
            // opposite; it has no debounce.
            if (R.id.full_screen == itemId) {
                if (controller.mPlayerController.isFullScreen()) {
                    controller.mPlayerController.exitFullScreen();
                } else {
                    controller.mPlayerController.enterFullScreen(false);
                }
            } else if (R.id.exit_full_screen == itemId) {
                // Exit taps within 300 ms of the last accepted one are ignored, e.g. taps at 5000
                // ms and 5200 ms exit once.
                long cur = System.currentTimeMillis();
                if (cur - lastTime < 300) {
                    return;
                }
                controller.mPlayerController.exitFullScreen();
                lastTime = cur;
            }
        }
    }

    class MuteClickListener implements OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoControllerView controller;

        MuteClickListener(VideoControllerView controller) {
            this.controller = controller;
        }

        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2092, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2092, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Asks for the opposite of the current mute flag; the icon flips only once
            // updateMuteBtnState reports the new state back.
            controller.setIsMute(!controller.mIsMute);
        }
    }

    /*****处理拖动seek bar******/
    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Last progress the user dragged to, kept from onProgressChanged until onStopTrackingTouch
         * seeks to it, then cleared.
         */
        private int mSeekProgress = 0;

        /**
         * Only user changes update the position label; the setProgress calls in setSeekBarProgress
         * arrive with fromUser false and are ignored here.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (PatchProxy.isSupport(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2095, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2095, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }
            Logger.d(TAG, "onProgressChanged called progress " + progress + " fromUser " + fromUser);
            if (fromUser) {
                mSeekProgress = progress;
                // A duration of 0 from the player falls back to the length given through
                // setDuration.
                int duration = mPlayerController.getDuration();
                if (duration == 0) {
                    duration = mDuration;
                }
                // Maps the thumb to milliseconds, e.g. duration 120000, progress 25 and max 100
                // give 30000, shown as "00:30".
                long newposition = duration * mSeekProgress / seekBar.getMax();
                mPlayPositionView.setText(formatTime((int) newposition));
            }
        }

        /**
         * Cancelling the pending MSG_HIDE keeps the bar on screen for the whole drag.
         */
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 2096, new Class[]{SeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, 2096, new Class[]{SeekBar.class}, Void.TYPE);
                return;
            }
            Logger.d(TAG, "onStartTrackingTouch called ");
            mDragging = true;
            mHandler.removeMessages(MSG_HIDE);
        }

        /**
         * Converts the final progress with the same formula as onProgressChanged and seeks; show()
         * then restarts the progress loop that stopped while dragging and restarts the hide
         * countdown.
         */
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 2097, new Class[]{SeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, 2097, new Class[]{SeekBar.class}, Void.TYPE);
                return;
            }
            Logger.d(TAG, "onStopTrackingTouch called seek progress " + mSeekProgress);
            mDragging = false;
            int duration = mPlayerController.getDuration();
            if (duration == 0) {
                duration = mDuration;
            }

            long newposition = duration * mSeekProgress / seekBar.getMax();
            mPlayerController.seekTo((int) newposition);
            mSeekProgress = 0;
            show();
        }
    }

    /**
     * These field initializers run before the constructor body, so the listeners exist when
     * initView attaches them.
     */
    private OnClickListener mMuteListener = new MuteClickListener(this);
    private OnClickListener mPlayListener = new PlayClickListener(this);
    private OnClickListener mFullScreenListener = new FullScreenClickListener(this);

    private OnSeekBarChangeListener mSeekChangeListener = new OnSeekBarChangeListener();

    /**
     * Builds the view tree once per instance, attaches the listeners, then calls reset() to put
     * the widgets in their initial state.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2099, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 2099, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflates into this layout itself, so the returned view is this; a layout from
        // getLayoutResId needs the same ids, because the play, full-screen, exit, seek, mute,
        // position and progress views are used right away.
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), this);
        mControllerView = view.findViewById(R.id.controller_view);

        mMuteBtn = view.findViewById(R.id.mute_btn);
        mTopShadowView = findViewById(R.id.shadow);

        mExitFullScreenView = findViewById(R.id.exit_full_screen);
        mPlayView = view.findViewById(R.id.play_view);
        mTimeLineView = view.findViewById(R.id.timeline_layout);

        mPlayPositionView = view.findViewById(R.id.play_position_view);
        mDurationView = view.findViewById(R.id.duration_view);
        mPlaySeekbar = view.findViewById(R.id.play_seekbar);
        mPlayProgress = view.findViewById(R.id.play_progress);
        mFullScreenView = view.findViewById(R.id.full_screen);

        mPlayView.setOnClickListener(mPlayListener);
        mFullScreenView.setOnClickListener(mFullScreenListener);
        mExitFullScreenView.setOnClickListener(mFullScreenListener);
        mPlaySeekbar.setOnSeekBarChangeListener(mSeekChangeListener);
        mMuteBtn.setOnClickListener(mMuteListener);
        //重置初始时间
        mPlayPositionView.setText(formatTime(0));
        //默认进度条有一部分padding，在这消掉
        mPlaySeekbar.setPadding(0,0,0,0);

        Resources resources = getResources();
        //设置进度的颜色
        mPlayProgress.setColor(resources.getColor(R.color.s20), resources.getColor(R.color.s8));

        // mDuration is still 0 here, so reset() labels the duration "00:00" and leaves the bar
        // invisible in STATE_INIT.
        reset();
        mNeedSaveSettings = false;
    }

    public boolean needSaveSettings() {
        return mNeedSaveSettings;
    }

    /**
     * Called from initView while the constructor runs, so an override runs before any field of a
     * subclass is initialized.
     */
    public int getLayoutResId() {
        return R.layout.video_controller_layout;
    }

    //全屏模式
    public void enterFullScreen() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], Void.TYPE);
            return;
        }
        //如果进入全屏前为播放完成状态 则需要修改掉状态 -- 展示控制栏
        if (STATE_PLAY_COMPLETE == mState) {
            // In the complete state the bar is shown without the timeline, the same layout
            // onPlayComplete uses in full screen.
            mControllerView.setVisibility(VISIBLE);
            mTimeLineView.setVisibility(GONE);
        }
        // The exit button and top shadow appear only in full screen; exitFullScreen hides them and
        // swaps the toggle icon back.
        mExitFullScreenView.setVisibility(VISIBLE);
        mTopShadowView.setVisibility(VISIBLE);
        mFullScreenView.setImageResource(R.drawable.ic_video_exit_full_screen);
    }

    //退出全屏
    public void exitFullScreen() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0], Void.TYPE);
            return;
        }
        // Hides the completed-state bar again, since onPlayComplete only shows it in full screen.
        if (STATE_PLAY_COMPLETE == mState) {
            mControllerView.setVisibility(GONE);
        }
        mExitFullScreenView.setVisibility(GONE);
        mTopShadowView.setVisibility(GONE);
        mFullScreenView.setImageResource(R.drawable.ic_video_enter_full_screen);
    }

    public void setPlayerController(IVideoPlayControlService controller) {
        mPlayerController = controller;
    }

    /**
     * 预先指定当前视频总时长
     *
     * @param playduration 秒
     */
    public void setDuration(int playduration) {
        // Seconds become milliseconds, e.g. 95 gives 95000, shown as "01:35" at the next reset()
        // and used as the seek fallback.
        mDuration = playduration * 1000;
    }

    /**
     * Only stores the value; the widgets follow at the next show() or reset(), which run
     * updateViewState.
     */
    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * Tap toggle: a visible bar hides only while playing, so a paused video keeps its controls; a
     * hidden bar is always shown.
     */
    public void showHide() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], Void.TYPE);
            return;
        }
        if (mShowing) {
            if (mPlayerController.isPlaying()) {
                hide();
            }
        } else {
            show();
        }
    }

    /***
     * 仅显示进度条
     */
    public void showPlayProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0], Void.TYPE);
            return;
        }
        // The strip appears only while the bar is not visible, then is refreshed once and the
        // progress loop started.
        if (mControllerView.getVisibility() != VISIBLE) {
            mPlayProgress.setVisibility(VISIBLE);
        }
        setPlayProgress();
        mHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    //显示底部状态栏
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], Void.TYPE);
            return;
        }
        // Only the hidden-to-shown change syncs the seek bar and reveals the bar; repeated calls
        // just refresh the state and restart the timers.
        if (!mShowing ) {
            setSeekBarProgress();
            if(mShowControllView) {
                mControllerView.setVisibility(VISIBLE);
            }
            mShowing = true;
        }
        //init状态改变
        updateViewState();
        //隐藏两端游标
        mPlayProgress.setVisibility(GONE);
        // Read before the messages are posted so the hide decision uses the state after any play
        // or pause that led here.
        boolean isPlaying = mPlayerController.isPlaying();
        mHandler.sendEmptyMessage(MSG_PROGRESS);
        // Removing the old MSG_HIDE first makes each call restart the full 2500 ms; when paused,
        // idle or complete no hide is scheduled and the bar stays until hide() or showHide.
        mHandler.removeMessages(MSG_HIDE);
        if (isPlaying || STATE_BUFFING == mState ) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE, DEFAULT_HIDE_TIMEOUT);
        }
    }

    //隐藏
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0], Void.TYPE);
            return;
        }
        // The play button and strip stay visible; the bar becomes INVISIBLE, keeping its space in
        // the layout, while queued progress messages keep updating the strip.
        mShowing = false;
        mPlayView.setVisibility(VISIBLE);
        mControllerView.setVisibility(View.INVISIBLE);
        mPlayProgress.setVisibility(VISIBLE);
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], Void.TYPE);
            return;
        }
        // Zeroes the drag and visibility flags, the seek bar's played and buffered progress and
        // the strip, relabels both times and returns to STATE_INIT.
        mDragging = false;
        mShowing = false;
        mPlaySeekbar.setProgress(0);
        mPlaySeekbar.setSecondaryProgress(0);  //缓冲进度
        mPlaySeekbar.setEnabled(true);
        mPlayProgress.setProgress(0);
        String currentTime = formatTime(0);
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = "";
        }
        mPlayPositionView.setText(currentTime);
        // Uses the length from setDuration, so it reads "00:00" until that has been called.
        String duration = formatTime(mDuration);
        mDurationView.setText(duration);

        //状态改为初始
        mState = STATE_INIT;
        updateViewState();
    }

    /**
     * In gif mode MSG_PROGRESS neither updates the strip nor reposts itself.
     */
    public void setGifMode(boolean gifMode) {
        this.gifMode = gifMode;
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        this.mIsAutoPlay = isAutoPlay;
    }

    /**
     * The only writer of mIsMute, so later mute taps toggle from the state reported here.
     */
    public void updateMuteBtnState(boolean isMute) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2107, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2107, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        this.mIsMute = isMute;
        mMuteBtn.setImageResource(mIsMute ? R.drawable.sound_off : R.drawable.sound_on);
    }

    /**
     * Pauses or resumes based on what the controller reports, then show() so the icon updates and
     * the hide timer follows the new state.
     */
    final void playPause() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2108, new Class[0], Void.TYPE);
            return;
        }
        if (mPlayerController.isPlaying()) {
            mPlayerController.pause();
        } else {
            mPlayerController.resume();
        }
        show();
    }

    /**
     * Pause icon while playing, resume icon otherwise; the button is always made visible, undoing
     * the GONE set for buffering or completion.
     */
    private void updatePlayViewState(boolean isPlaying) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2109, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2109, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        int resId = R.drawable.ic_play_resume;
        int resIdPause = R.drawable.ic_play_pause;

        //初始播放状态下 init状态下设置没有暂停图标 设置播放图标

        Logger.d(TAG, "updatePlayViewState isPlaying:" + isPlaying);

        resId = isPlaying ? resIdPause : resId;

        mPlayView.setImageResource(resId);
        mPlayView.setVisibility(VISIBLE);
    }

    /**
     * 播放器当前不同状态下，播放控制栏的更新
     */
    private void updateViewState() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], Void.TYPE);
            return;
        }
        // INIT hides the bar; PLAY shows it (unless disabled) with the timeline and a matching
        // icon; COMPLETE goes to onPlayComplete; BUFFERING only hides the play button; other
        // values change nothing.
        if (mState == STATE_INIT) {
            mControllerView.setVisibility(INVISIBLE);
            mPlaySeekbar.setEnabled(true);
        } else if (STATE_PLAY == mState) {
            if (mShowControllView) {
                mControllerView.setVisibility(VISIBLE);
            }
            mPlaySeekbar.setEnabled(true);
            mTimeLineView.setVisibility(VISIBLE);
            updatePlayViewState(mPlayerController.isPlaying());

        } else if (STATE_PLAY_COMPLETE == mState) {
            onPlayComplete();
        } else if (STATE_BUFFING == mState) {

            mPlayView.setVisibility(GONE);
        }
    }


    /**
     * 播放结束状态的UI更新
     */
    private void onPlayComplete() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], Void.TYPE);
            return;
        }

        // Seeking is disabled once playback ends; in full screen the bar stays up without its
        // timeline so the full-screen controls remain reachable, and the play button is hidden in
        // both modes.
        boolean isFullScreen = mPlayerController.isFullScreen();

        mPlaySeekbar.setEnabled(false);
        if (isFullScreen) {
            mControllerView.setVisibility(VISIBLE);
            mTimeLineView.setVisibility(GONE);
        }
        mPlayView.setVisibility(GONE);
    }

    /**
     * 设置小竖线播放进度
     */
    private int setPlayProgress() {


        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2112, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2112, new Class[0], Integer.TYPE);
        }
        // Returns the position in ms, or 0 with no controller, which handleMsg uses to time the
        // next tick.
        int position = 0;
        if (mPlayerController != null) {
            position = mPlayerController.getCurrentPosition();
            int duration = mPlayerController.getDuration();
            if (duration > 0) {
                // e.g. position 45300 and duration 120000 give 37, so the strip gets 3700; the
                // listener hears 37 only when it differs from mLastPos, so at most once per
                // percent step.
                int curPos = position * 100 / duration;
                mPlayProgress.setProgress(curPos * 100);

                if (mIPlayListener != null && curPos != mLastPos) {
                    mIPlayListener.onUpdateProgress(curPos);
                    mLastPos = curPos;
                }

            }
        }
        return position;
    }

    /**
     * Last percent sent to the listener; it starts at 0, so 0% is never reported, and reset()
     * leaves it unchanged.
     */
    private int mLastPos;

    /**
     * 设置进度
     */
    private int setSeekBarProgress() {


        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], Integer.TYPE);
        }
        // Returns 0 without touching any widget when there is no controller or the user is
        // dragging, so a drag is never overwritten.
        if (mPlayerController == null || mDragging) {
            return 0;
        }
        int position = mPlayerController.getCurrentPosition();
        int duration = mPlayerController.getDuration();
        int bufferPer = mPlayerController.getBufferPercent();

        // The seek bar holds a percent, e.g. position 30000 of 120000 gives 25 with labels "00:30"
        // and "02:00"; a duration of 0 or less leaves everything as it was.
        if (duration > 0) {
            int pos = position * 100 / duration;
            mPlaySeekbar.setProgress(pos);

            String currentTime = formatTime(position);
            mPlayPositionView.setText(currentTime);
            String totautime = formatTime(duration);
            mDurationView.setText(totautime);
        }

        // The buffered percent goes into the secondary progress; 0 or less keeps the previous
        // value.
        if (bufferPer > 0) {
            mPlaySeekbar.setSecondaryProgress(bufferPer);
        }
        return position;
    }

    /**
     * 处理更新ui 消息：
     * MSG_PROGRESS 更新播放进度
     * MSG_HIDE 隐藏UI层
     */
    @Override
    public void handleMsg(Message msg) {


        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2114, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 2114, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        int pos;

        switch (msg.what) {
            /***更新进度条时间
             * 以及底部播放时间
             * **/
            case MSG_PROGRESS:
                //显示中或不在详情页时 才修改
                if (mShowing || !mPlayerController.isInDetail() ) {
                    // Runs only when the bar is showing or the controller reports it is not in
                    // detail; while dragging, the loop returns here without reposting, and
                    // onStopTrackingTouch restarts it through show().
                    pos = setSeekBarProgress();
                    if (mDragging) {
                        return;
                    }
                }

                //整个视频播放过程 始终更新底部播放进度条
                if (!gifMode && mPlayerController.isPlaying() ) {
                    // Outside gif mode and while playing, the strip is refreshed and the loop
                    // continues; once paused it stops until show() or showPlayProgress posts
                    // again.
                    pos = setPlayProgress();
                    Message m = mHandler.obtainMessage(MSG_PROGRESS);
                    // Waits until the next 100 ms boundary of the playback position, e.g. position
                    // 12345 gives 100 - 45 = 55 ms.
                    mHandler.sendMessageDelayed(m, 100 -  pos % 100);
                }
                break;
            case MSG_HIDE:
                // Fired by the delay set in show(); any later show() removes it first.
                hide();
                break;
            case MSG_UPDATE_DURATION:
                break;
        }
    }

    private static String formatTime(int timeMs) {


        if (PatchProxy.isSupport(new Object[]{new Integer(timeMs)}, null, changeQuickRedirect, true, 2115, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(timeMs)}, null, changeQuickRedirect, true, 2115, new Class[]{Integer.TYPE}, String.class);
        }
        // e.g. 3725000 ms is 3725 s, giving "01:02:05", while 95000 gives "01:35"; hours are not
        // wrapped, so 100 hours gives "100:00:00".
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours == 0) {
            return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
    }
}
