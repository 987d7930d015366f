/*
 * Wraps a video engine object behind IMediaPlayerManager and relays the engine's callbacks to one
 * IMediaPlayListener. play builds the engine lazily, picking an engine type from IVideoPlayConfig.
 * It feeds the engine a GIF or local path, a preloaded item, or a URL model with a
 * VideoUrlProvider. The callback overrides turn engine states into listener events, and a
 * WeakHandler loop posts progress every 500 ms while playback runs. Calls must follow the order
 * setters, then play, then start/pause/seekTo/cancelAllActions, with unbindPlayingInfo keeping the
 * last info so a later play can tell whether the source changed.
 */
package com.ss.android.girls.module.ttvideoplay.mediaplayer;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.videoplay.callback.IVideoEventReporter;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.ttvideoplay.R;
import com.ss.android.girls.module.ttvideoplay.preload.VideoPreloadServiceImpl;
import com.ss.android.girls.module.videoplay.callback.IMediaPlayListener;
import com.ss.android.girls.module.videoplay.controller.TTVideoApiParser;
import com.ss.android.girls.module.videoplay.controller.VideoControllerManager;
import com.ss.android.girls.module.videoplay.playermanager.IMediaPlayerManager;
import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.a_2;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.e.c;
import com.ss.ttvideoengine.e_2;
import com.ss.ttvideoengine.f;
import com.ss.ttvideoengine.g;
import com.ss.ttvideoengine.i;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same object is handed to the engine through player.a(this) in play and as the second
 * argument of player.a(msec, this) in seekTo, so the engine calls back into the overrides below.
 * It is also the WeakHandler target for handleMsg.
 */
public class MediaPlayerManager implements WeakHandler.IHandler, IMediaPlayerManager, d_2, g {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * WeakHandler keeps only a weak link to this manager; its only message here is
     * MSG_UPDATE_PROGRESS, whose chain is removed before every re-post so at most one chain is
     * queued.
     */
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Null until play creates it, and set back to null whenever releasePlayerIfSourceChanged or a
     * releasing branch of cancelAllActions discards it. Every public method checks it for null
     * first.
     */
    private e_2 player;

    private IVideoEventReporter eventReporter;

    private IMediaPlayListener listener;

    /**
     * Set true only by state 1 in a(e_2, int) and false by the other playback and load states;
     * a(boolean) reads it to decide whether to restart the progress loop.
     */
    private boolean playing;
    /**
     * -1 means no preload task is held. The network branch of play assigns it; other sources and
     * a released file cite set it back to -1.
     */
    private long preloadTaskHandle = -1;

    /**
     * Cleared by unbindPlayingInfo and set by the first load state 1 afterwards, so each newly
     * bound video gets exactly one first-load report.
     */
    private boolean loadStarted;
    /**
     * Holds the last percent passed to c(e_2, int) and stays 0 until the first report.
     */
    private int bufferingPercent;

    /**
     * Current binding; unbindPlayingInfo moves it to lastPlayingInfo and nulls it, which makes
     * isPlayable false until the next play.
     */
    private PlayingInfo playingInfo;
    private PlayingInfo lastPlayingInfo;

    /**
     * Unlike playingInfo, this is not cleared on unbind, so cancelAllActions, the completion
     * callback and the status handler still see the last config.
     */
    private PlayingConfig playingConfig;
    /**
     * Saved by unbindPlayingInfo and read only by pauseWithoutCallback.
     */
    private PlayingConfig lastPlayingConfig;

    private IVideoPlayControlService videoPlayControlService;

    private IVideoPlayConfig videoPlayConfig;
    /**
     * True only when play found a preloader item for the handle; it gates releasePreloadCite so a
     * cite is released only if play retained one.
     */
    private boolean usePreload;

    /**
     * Attached to the engine only in the network branch of play; GIF and local sources never get
     * it.
     */
    private i playerListener = new EngineEventListener(this);
    /**
     * 100 means no cancel is pending. cancelAllActions stores the caller's value when it only
     * pauses the engine, and state 2 in a(e_2, int) consumes it and resets it to 100.
     */
    private int cancelCondition = 100;

    /**
     * Read once when the instance is created; used to build the engine and for the status messages
     * in a(int).
     */
    private Context context=VideoControllerManager.getAppContext();

    public MediaPlayerManager() {
        c.a(1, 1);
    }

    @Override
    public void setVideoPlayControlService(IVideoPlayControlService service) {
        this.videoPlayControlService = service;
    }

    @Override
    public void setVideoEventReporter(IVideoEventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    @Override
    public void setListener(IMediaPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(PlayingInfo playingInfo, PlayingConfig playingConfig) {
        // Robust's PatchProxy guard, repeated in most methods: when a patch is registered for this
        // method index, the patch runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{playingInfo, playingConfig}, this, changeQuickRedirect, false, 1836, new Class[]{PlayingInfo.class, PlayingConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playingInfo, playingConfig}, this, changeQuickRedirect, false, 1836, new Class[]{PlayingInfo.class, PlayingConfig.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","play called.");
        // A null info or config leaves all state, including any running engine, untouched.
        if (playingInfo == null || playingConfig == null) return;
        String retMsg = "";
        // Must run before the fields are overwritten, because the comparison uses the previous
        // playingInfo or lastPlayingInfo.
        releasePlayerIfSourceChanged(playingInfo);
        this.playingInfo = playingInfo;
        this.playingConfig = playingConfig;
        // When the source is unchanged the existing engine is kept and only the surface and the
        // final player.b() are applied, so retMsg stays empty.
        if (player == null) {
            boolean b;
            boolean b2;
            // Each flag defaults to true when no IVideoPlayConfig was set. GIF playback reads the
            // GIF-specific pair of flags instead of the general pair.
            if (playingConfig.isGifMode()) {
                b = videoPlayConfig == null ? true : videoPlayConfig.isEnableTTplayerForGif();
                b2 = videoPlayConfig == null ? true : videoPlayConfig.isEnableTTplayerForGifIP();
            } else {
                b = videoPlayConfig == null ? true : videoPlayConfig.isEnableTTplayer();
                b2 = videoPlayConfig == null ? true : videoPlayConfig.isEnableTTplayerIP();
            }
            Logger.d("MediaPlay_SdkMediaPlayerManager","play ttplayerOn:" + (b) + "  playerIp:" + (b2));
            int engineType;
            // local videos, or a disabled ttplayer, use engine type 2
            if (!(playingInfo.isLocalVideo() || !(b))) {
                engineType = b2 ? 1 : 0;
            } else {
                engineType = 2;
            }
            retMsg = Integer.toString(engineType);
            player = new e_2(context.getApplicationContext(), engineType);
            player.a(this);
            // Reset for every new engine so a handle from an earlier engine is never released on
            // this one's behalf.
            usePreload = false;
            preloadTaskHandle = -1;
            // GIF and local sources are both set by path at High resolution; only the GIF branch
            // also calls player.b(true).
            if (playingConfig.isGifMode()) {
                player.a(Resolution.High);
                player.c(playingInfo.getPath());
                player.b(true);
            } else if (playingInfo.isLocalVideo()) {
                player.a(Resolution.High);
                player.c(playingInfo.getPath());
                Logger.d("MediaPlay_SdkMediaPlayerManager","local video:" + (playingInfo.getPath()));
            } else {
                // A network video gets its URL on demand through VideoUrlProvider, at the
                // resolution mapped by toResolution.
                player.a(new VideoUrlProvider(playingInfo.getVideoId()));
                player.a(toResolution(playingInfo.getPreloadResolution()));
                // The handle is stored even when no preloader item exists; releasePreloadCite then
                // ignores it because usePreload stays false.
                preloadTaskHandle = VideoPreloadServiceImpl.getInstance().getTaskHandle(playingInfo.getVideoId(), playingInfo.getPreloadResolution());
                VideoPreloadServiceImpl.getInstance().stopTask(preloadTaskHandle);
                com.ss.ttvideoengine.d.a item = VideoPreloadServiceImpl.getInstance().getPreloaderItem(preloadTaskHandle);
                if (item != null) {
                    Logger.d("MediaPlay_SdkMediaPlayerManager","2 play taskhandle:" + preloadTaskHandle + " videoId:" + playingInfo.getVideoId());
                    // This retain is paired with releasePreloadCite, which releases only while
                    // usePreload is set and the handle is still held.
                    VideoPreloadServiceImpl.getInstance().retainFileCite(preloadTaskHandle);
                    player.a(item);
                    usePreload = true;
                } else {
                    Logger.d("MediaPlay_SdkMediaPlayerManager","play videoId:" + (playingInfo.getVideoId()));
                    // Without a preloaded item the engine gets a model built from the info's path,
                    // expiry and video id, always at High resolution regardless of the preload
                    // resolution.
                    f model = new f();
                    model.a = playingInfo.getPath();
                    model.d = playingInfo.getExpires();
                    model.c = Resolution.High;
                    model.b = playingInfo.getVideoId();
                    Logger.d("MediaPlay_SdkMediaPlayerManager","playURL:" + (model.a));
                    Logger.d("MediaPlay_SdkMediaPlayerManager","expire:" + (model.d));
                    Logger.d("MediaPlay_SdkMediaPlayerManager","vid:" + (model.b));
                    player.a(model);
                    usePreload = false;
                }

                // Gives trace text such as "1 preload:true".
                retMsg += " preload:" + usePreload;

                player.a(this.playerListener);
            }
        }
        // Logged on every call, including a reused engine, where only "manager.play " is recorded.
        VideoLogRecorder.RECORDER.addTrace("manager.play " + retMsg);
        // The surface is set on every call, so replaying the same source onto a new surface
        // updates the existing engine.
        player.a(playingConfig.getSurfaceHolder());
        // onStartPlay is sent before player.b(), on both the new-engine and reused-engine paths.
        if (this.listener != null) {
            this.listener.onStartPlay();
        }
        player.b();
    }


    /**
     * Maps 0, 1 and 2 to Standard, High and SuperHigh; any other value, for example 5, falls back
     * to Standard like 0.
     */
    private Resolution toResolution(int preloadResolution) {
        switch (preloadResolution) {
            case 0:
                return Resolution.Standard;
            case 1:
                return Resolution.High;
            case 2:
                return Resolution.SuperHigh;
            default:
                return Resolution.Standard;
        }
    }

    /**
     * Releasing resets the handle to -1, so a second call is a no-op and a cite is never released
     * twice. When usePreload is false the handle is left as it is.
     */
    private void releasePreloadCite() {
        if (usePreload && preloadTaskHandle != -1) {
            VideoPreloadServiceImpl.getInstance().releaseFileCite(preloadTaskHandle);
            preloadTaskHandle = -1;
        }
    }

    @Override
    public void a(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1837, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1837, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onseekcomplete b:" + b);
        if (this.listener != null) {
            int seekPos = getCurrentPosition();
            this.listener.onSeekComplete(seekPos);
        }
        if (playingConfig != null && !playingConfig.isGifMode())
            if (player != null && playing) {
                Logger.d("MediaPlay_SdkMediaPlayerManager","onseekcomplete remove MSG_UPDATE_PROGRESS");
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        VideoLogRecorder.RECORDER.addTrace("onCompletion " + b);
    }

    @Override
    public boolean isUsePreload() {
        return usePreload;
    }

    @Override
    public void setVideoPlayConfig(IVideoPlayConfig config) {
        this.videoPlayConfig = config;
    }

    /**
     * A release is needed when the bound info has a different source, or when nothing is bound but
     * the info saved by unbindPlayingInfo differs. Example: play A, unbind A, play A again keeps
     * the engine, while play B instead releases it. Same-source calls and first-ever calls release
     * nothing.
     */
    private void releasePlayerIfSourceChanged(PlayingInfo playingInfo) {
        if (PatchProxy.isSupport(new Object[]{playingInfo}, this, changeQuickRedirect, false, 1838, new Class[]{PlayingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playingInfo}, this, changeQuickRedirect, false, 1838, new Class[]{PlayingInfo.class}, Void.TYPE);
            return;
        }
        boolean needRelease = false;
        if (this.playingInfo != null && !this.playingInfo.sameSource(playingInfo)) {
            needRelease = true;
        } else if (this.playingInfo == null && lastPlayingInfo != null) {
            if (!lastPlayingInfo.sameSource(playingInfo)) {
                needRelease = true;
            }
        }
        // Requires a config from an earlier play. The engine calls d() then e() and the reference
        // is dropped before the preload cite is released and the progress chain stopped, so play
        // builds a fresh engine next.
        if (needRelease && playingConfig != null && player != null) {
            player.d();
            player.e();
            player = null;
            releasePreloadCite();
            Logger.d("MediaPlay_SdkMediaPlayerManager","releaseMediaPlayerWhenPlay remove MSG_UPDATE_PROGRESS");
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * False after unbindPlayingInfo or before the first play, which turns start, resume, pause,
     * seekTo, getDuration, getCurrentPosition, getCurrentPlayPath and isOpPlayer into no-ops or
     * default values.
     */
    private boolean isPlayable() {
        if (this.playingInfo != null && this.playingConfig != null) {
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1839, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","start called");
        if (isPlayable() && this.player != null) {
            player.b();
            VideoLogRecorder.RECORDER.addTrace("manager.start");
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1840, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","resume called");
        if (isPlayable() && this.player != null) {
            player.b();
            VideoLogRecorder.RECORDER.addTrace("manager.resume");
        }
    }

    @Override
    public void cancelAllActions(int cancelCondition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cancelCondition)}, this, changeQuickRedirect, false, 1841, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cancelCondition)}, this, changeQuickRedirect, false, 1841, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","cancelAllActions called condition:" + cancelCondition);
        if (playingConfig != null) {
            this.cancelCondition = cancelCondition;
            Logger.d("MediaPlay_SdkMediaPlayerManager","cancelAllActions remove MSG_UPDATE_PROGRESS");
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            String retMsg = "";
            if (player == null) {
                if (listener != null) {
                    listener.onRestoreView();
                    listener.onCancelDone();
                }
                if (!playingConfig.isGifMode()) {
                    releasePreloadCite();
                }
                this.cancelCondition = 100;
                VideoLogRecorder.RECORDER.addTrace("cancelAllActions engine null condition:" + cancelCondition);
                return;
            } else if (player.f()) {
                player.d();
                player.e();
                player = null;
                if (listener != null) {
                    listener.onRestoreView();
                    listener.onCancelDone();
                }
                if (!playingConfig.isGifMode()) {
                    releasePreloadCite();
                }
                this.cancelCondition = 100;
                retMsg = "sysPlayer";
            } else if (cancelCondition == 2) {
                player.d();
                player.e();
                player = null;
                if (listener != null) {
                    listener.onRestoreView();
                    listener.onCancelDone();
                }
                if (!playingConfig.isGifMode()) {
                    releasePreloadCite();
                }
                this.cancelCondition = 100;
                retMsg = "cancel";
            } else {
                player.c();
                retMsg = "pause";
            }
            VideoLogRecorder.RECORDER.addTrace("cancelAllActions condition:" + cancelCondition + " log:" + retMsg);
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1842, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1842, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","pause called");
        if (isPlayable() && this.player != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            player.c();
            VideoLogRecorder.RECORDER.addTrace("manager.pause");
        }
    }

    @Override
    public void pauseWithoutCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1843, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1843, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","pauseWithoutCallback called");
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        if (lastPlayingConfig != null && !lastPlayingConfig.isGifMode()) {
            if (player != null) {
                player.c();
            }
        }
    }

    @Override
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1844, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1844, new Class[0], Integer.TYPE);
        } else if (isPlayable() && !playingConfig.isGifMode() && player != null) {
            return player.h();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1845, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1845, new Class[0], Integer.TYPE);
        } else if (isPlayable() && !playingConfig.isGifMode() && player != null) {
            return player.i();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1846, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1846, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","seekTo called msec:" + msec);
        if (isPlayable() && this.player != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            player.a(msec, this);
            if (this.listener != null) {
                listener.onSeekStart();
            }
            VideoLogRecorder.RECORDER.addTrace("manager.seekTo");
        }

    }

    @Override
    public void unbindPlayingInfo(PlayingInfo playingInfo) {
        if (PatchProxy.isSupport(new Object[]{playingInfo}, this, changeQuickRedirect, false, 1847, new Class[]{PlayingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playingInfo}, this, changeQuickRedirect, false, 1847, new Class[]{PlayingInfo.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","unbindPlayingInfo called videoId:" + (playingInfo == null ? null : playingInfo.getVideoId()));
        if (this.playingInfo == playingInfo) {
            this.lastPlayingInfo = this.playingInfo;
            this.lastPlayingConfig = this.playingConfig;
            this.playingInfo = null;
        }
        this.loadStarted = false;
    }

    @Override
    public int getBufferingPercent() {
        return bufferingPercent;
    }

    @Override
    public String getCurrentPlayPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1848, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1848, new Class[0], String.class);
        }
        if (isPlayable() && this.player != null) {
            return player.g();
        }
        return "";
    }

    @Override
    public boolean isOpPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1849, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1849, new Class[0], Boolean.TYPE);
        }
        if (isPlayable() && this.player != null) {
            return player.f();
        }
        return false;
    }

    @Override
    public void a(e_2 engine, int state) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(state)}, this, changeQuickRedirect, false, 1850, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(state)}, this, changeQuickRedirect, false, 1850, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onPlaybackStateChanged playbackState:" + state + " cancelCondition:" + cancelCondition);
        switch (state) {
            case 0:
                playing = false;
                break;
            case 1:
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                playing = true;
                if (listener != null) {
                    listener.onPlay();
                }
                break;
            case 2:
                playing = false;
                if (cancelCondition != 100) {
                    if (listener != null && cancelCondition == 0) {
                        listener.onRestoreView();
                        listener.onCancelDone();
                    }
                    cancelCondition = 100;
                    // The pending-cancel path returns before the trace, so that state 2 is not
                    // logged to VideoLogRecorder.
                    return;
                }
                if (listener != null) {
                    listener.onPause(1);
                }
                break;
            case 3:
                playing = false;
                break;
        }
        VideoLogRecorder.RECORDER.addTrace("onPlaybackStateChanged playbackState:" + state);
    }

    @Override
    public void b(e_2 engine, int state) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(state)}, this, changeQuickRedirect, false, 1851, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(state)}, this, changeQuickRedirect, false, 1851, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onLoadStateChanged loadState:" + state);
        switch (state) {
            case 1:
                // the first report after binding a video passes -1
                if (!loadStarted) {
                    loadStarted = true;
                    if (listener != null) {
                        listener.onInfo(702, -1);
                    }
                } else {
                    if (listener != null) {
                        listener.onInfo(702, 0);
                    }
                }
                break;
            case 2:
                playing = false;
                if (listener != null) {
                    listener.onInfo(701, 0);
                }
                break;
            case 3:
                playing = false;
                break;
        }
        VideoLogRecorder.RECORDER.addTrace("onLoadStateChanged loadState:" + state);
    }

    @Override
    public void a(e_2 engine, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1852, new Class[]{e_2.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1852, new Class[]{e_2.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onVideoSizeChanged called width:" + width + " height:" + height);
    }

    @Override
    public void c(e_2 player, int percent) {
        if (PatchProxy.isSupport(new Object[]{player, new Integer(percent)}, this, changeQuickRedirect, false, 1853, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player, new Integer(percent)}, this, changeQuickRedirect, false, 1853, new Class[]{e_2.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.v("MediaPlay_SdkMediaPlayerManager","onBufferingUpdate percent:" + percent);
        bufferingPercent = percent;
    }

    @Override
    public void a(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, changeQuickRedirect, false, 1854, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, changeQuickRedirect, false, 1854, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onPrepared called.");
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void b(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, changeQuickRedirect, false, 1855, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, changeQuickRedirect, false, 1855, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onPrepare called.");
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public void c(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, changeQuickRedirect, false, 1856, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, changeQuickRedirect, false, 1856, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onRenderStart called.");
        if (listener != null) {
            listener.onInfo(3, 0);
        }
    }

    @Override
    public void d(e_2 engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, changeQuickRedirect, false, 1857, new Class[]{e_2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, changeQuickRedirect, false, 1857, new Class[]{e_2.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onCompletion called.");
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        if (playingConfig != null && !playingConfig.isGifMode()) {
            releasePreloadCite();
        }
        if (listener != null) {
            listener.onComplete();
            if (playingConfig != null && playingConfig.isGifMode()) {
                listener.onLoopPlay();
            }
        }
    }

    @Override
    public void setIsMute(boolean isMute) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1858, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1858, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (player != null) {
            player.a(isMute);
        }

    }

    @Override
    public void a(com.ss.ttvideoengine.e.a error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 1859, new Class[]{com.ss.ttvideoengine.e.a.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 1859, new Class[]{com.ss.ttvideoengine.e.a.class}, Void.TYPE);
            return;
        }
        Logger.d("MediaPlay_SdkMediaPlayerManager","onCompletion called.");
        if (listener != null) {
            if (error != null) {
                listener.onError(error.a, error.b);
            }
        }
    }

    @Override
    public void a(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1860, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1860, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int messageId = -1;
        switch (status) {
            case 3:
            case 4:
            case 20:
            case 30:
            case 1000:
                messageId = R.string.video_decoding;
                // falls through to show the message
            case 40:
            case 1002:
                if (messageId < 0) {
                    messageId = R.string.video_deleted;
                }
                k.a(context, messageId);
                videoPlayControlService.restoreStatus();
                if (playingConfig != null && !playingConfig.isGifMode()) {
                    boolean isLocalPlayer = isUsePreload();
                    JSONObject extJson = new JSONObject();
                    try {
                        extJson.put("usePreload", isLocalPlayer);
                        extJson.put("playUrl", getCurrentPlayPath());
                        if (eventReporter != null) {
                            eventReporter.onVideoStatusException(status, extJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        VideoLogRecorder.RECORDER.addTrace("onVideoStatusException status:" + status);
    }


    /**
     * The only message id used with handler; sent from a(boolean), state 1 and handleMsg itself,
     * and removed by pause, seekTo, cancel, completion and engine release.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1861, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1861, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE_PROGRESS:
                boolean seeking = msg.obj != null && (Boolean) msg.obj;
                int pos = getCurrentPosition();
                int duration = getDuration();
                if (duration > 0) {
                    if (listener != null && (!seeking || pos < 500)) {
                        listener.onPlayingUpdate(pos, duration);
                    }
                }
                Message msg1 = handler.obtainMessage(MSG_UPDATE_PROGRESS);
                handler.sendMessageDelayed(msg1, 500);
                break;

        }
    }

    /**
     * Created per network play and bound to one video id. The engine's a(map) call returns
     * whatever TTVideoApiParser.urlWithVideoId builds from that id and the given map.
     */
    private static class VideoUrlProvider implements a_2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        TTVideoApiParser apiParser;
        String videoId;

        VideoUrlProvider(String videoId) {
            this.videoId = videoId;
            this.apiParser = new TTVideoApiParser();
        }

        @Override
        public String a(Map map) {
            return PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, 1835, new Class[]{Map.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, 1835, new Class[]{Map.class}, String.class) : this.apiParser.urlWithVideoId(this.videoId, map);
        }
    }
}
