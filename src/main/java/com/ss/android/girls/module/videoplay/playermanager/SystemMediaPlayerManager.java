/*
 * Drives one MediaPlayer at a time for the controller: play picks the paths and opens a player or
 * reuses the live one, the MediaPlayer callbacks land in this object and are turned into
 * IMediaPlayListener calls, and the main-thread handler runs the progress loop and the posted
 * cancel callbacks. Every player callback first checks that its MediaPlayer is still the current
 * one, so events from a released player are dropped. The flags prepared, playWhenPrepared and
 * started tie the asynchronous prepare to start, pause and resume requests that may arrive before
 * or after it.
 */
package com.ss.android.girls.module.videoplay.playermanager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.girls.mi.videoplay.callback.IVideoEventReporter;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.videoplay.callback.IMediaPlayListener;
import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;

/**
 * Player manager over android.media.MediaPlayer. Plays the CDN path the controller resolved (or
 * the item's path), retries once with the fallback, and reports progress every 500 ms.
 */
public class SystemMediaPlayerManager implements IMediaPlayerManager, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "MediaPlay_SystemMediaPlayerManager";
    private static final int PROGRESS_INTERVAL = 500;

    /**
     * Bound to the main looper, so progress updates and the posted cancel callbacks run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private IMediaPlayListener listener;
    private IVideoPlayControlService videoPlayControlService;
    private IVideoPlayConfig videoPlayConfig;
    private IVideoEventReporter eventReporter;
    private PlayingInfo playingInfo;
    /**
     * Set by unbindPlayingInfo; lets play compare the new item with the one last unbound when no
     * item is bound now.
     */
    private PlayingInfo lastPlayingInfo;
    private PlayingConfig playingConfig;
    private String playPath;
    /**
     * Cleared after its one retry, so a second error goes to the listener instead of retrying
     * again.
     */
    private String fallbackPath;
    private boolean prepared;
    /**
     * True when playback was asked for; onPrepared starts the player only if it is still set, so a
     * pause or cancel during preparing wins.
     */
    private boolean playWhenPrepared;
    /**
     * Tells doStart whether to report onStart for the first start after opening or completion, or
     * onResume for later ones.
     */
    private boolean started;
    private boolean isMute;
    private int bufferingPercent;

    /**
     * Reposts itself only while the player plays, so a pause, completion or release ends the loop;
     * each start removes pending copies before posting so only one chain runs.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlayingUpdate(getCurrentPosition(), getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    public void setListener(IMediaPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoPlayControlService(IVideoPlayControlService service) {
        this.videoPlayControlService = service;
    }

    @Override
    public void setVideoPlayConfig(IVideoPlayConfig config) {
        this.videoPlayConfig = config;
    }

    @Override
    public void setVideoEventReporter(IVideoEventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    @Override
    public void play(PlayingInfo playingInfo, PlayingConfig playingConfig) {
        if (playingInfo == null || playingConfig == null) {
            return;
        }
        // When no item is bound, the one last unbound stands in, so a different source releases
        // the old player and a matching one keeps it, prepared state and position included.
        PlayingInfo current = this.playingInfo != null ? this.playingInfo : lastPlayingInfo;
        if (current != null && !current.sameSource(playingInfo)) {
            release();
        }
        this.playingInfo = playingInfo;
        this.playingConfig = playingConfig;
        started = false;
        if (listener != null) {
            listener.onStartPlay();
        }
        playWhenPrepared = true;
        if (player == null) {
            // Local files always play their own path; a remote item uses the CDN path when it has
            // one, and the fallback is chosen from the same pair.
            boolean cdn = !playingInfo.isLocalVideo() && !TextUtils.isEmpty(playingInfo.getCdnPath());
            playPath = cdn ? playingInfo.getCdnPath() : playingInfo.getPath();
            fallbackPath = cdn ? playingInfo.getFallbackCdnPath() : playingInfo.getFallBackPath();
            open(playPath);
        } else {
            // A reused player only gets the new surface; if it is still preparing, onPrepared
            // starts it because playWhenPrepared was just set.
            setDisplay();
            if (prepared) {
                doStart();
            }
        }
        VideoLogRecorder.RECORDER.addTrace("system.play " + playPath);
    }

    private void open(String path) {
        Logger.d(TAG, "open " + path);
        player = new MediaPlayer();
        prepared = false;
        started = false;
        // Listeners are attached before prepareAsync so no callback of this player can be missed.
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        try {
            player.setDataSource(path);
            player.setLooping(playingConfig.isLooping());
            setDisplay();
            player.prepareAsync();
            if (listener != null) {
                listener.onPrepare();
            }
        } catch (Exception e) {
            Logger.e(TAG, "open failed", e);
            // A data source or prepare failure takes the same path as a player error, so it too
            // gets the single fallback retry.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void setDisplay() {
        try {
            player.setDisplay(playingConfig.getSurfaceHolder());
        } catch (Exception e) {
            Logger.e(TAG, "setDisplay failed", e);
        }
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                Logger.e(TAG, "release failed", e);
            }
            // Nulling the field makes the mp != player checks ignore any callback the released
            // player still delivers.
            player = null;
        }
        prepared = false;
        started = false;
    }

    private void doStart() {
        player.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (listener != null) {
            if (started) {
                listener.onResume();
            } else {
                started = true;
                listener.onStart();
            }
        }
    }

    private boolean isPlayable() {
        return playingInfo != null && playingConfig != null && player != null;
    }

    @Override
    public void start() {
        if (isPlayable()) {
            playWhenPrepared = true;
            if (prepared) {
                doStart();
            }
        }
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void pause() {
        if (isPlayable()) {
            playWhenPrepared = false;
            pauseWithoutCallback();
            if (listener != null) {
                // The listener hears cancel action 1, the same code cancelAllActions uses for a
                // plain pause.
                listener.onPause(1);
            }
        }
    }

    @Override
    public void pauseWithoutCallback() {
        handler.removeCallbacks(progressTask);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void cancelAllActions(int cancelCondition) {
        VideoLogRecorder.RECORDER.addTrace("system.cancelAllActions " + cancelCondition);
        playWhenPrepared = false;
        if (cancelCondition == 1) {
            pauseWithoutCallback();
            return;
        }
        // Codes 0 and 2, and any other value, release the player, so the next play opens a fresh
        // one.
        release();
        // Posted: the controller sets what to play next only after this call returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRestoreView();
                    listener.onCancelDone();
                }
            }
        });
    }

    @Override
    public void seekTo(int msec) {
        if (isPlayable() && prepared) {
            // Progress stops while seeking; onSeekComplete restarts it if the player is playing.
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onSeekStart();
            }
            player.seekTo(msec);
        }
    }

    @Override
    public int getDuration() {
        return isPlayable() && prepared ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isPlayable() && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferingPercent() {
        return bufferingPercent;
    }

    @Override
    public String getCurrentPlayPath() {
        return isPlayable() && playPath != null ? playPath : "";
    }

    @Override
    public boolean isOpPlayer() {
        return true;
    }

    @Override
    public boolean isUsePreload() {
        return false;
    }

    @Override
    public void setIsMute(boolean isMute) {
        this.isMute = isMute;
        // With no player yet, the flag is kept and onPrepared applies it to the next one.
        if (player != null) {
            float volume = isMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void unbindPlayingInfo(PlayingInfo playingInfo) {
        // Compared by reference, so only the exact bound object is detached.
        if (this.playingInfo == playingInfo) {
            lastPlayingInfo = playingInfo;
            this.playingInfo = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        // Applies the mute flag that may have been set before this player existed.
        setIsMute(isMute);
        if (listener != null) {
            listener.onPrepared();
        }
        // The start position is sought before starting, e.g. 15000 jumps 15 s in; 0 or less plays
        // from the beginning.
        if (playingConfig != null && playingConfig.getStartPosition() > 0) {
            player.seekTo(playingConfig.getStartPosition());
        }
        if (playWhenPrepared) {
            doStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        handler.removeCallbacks(progressTask);
        // Reset so the next start after completion reports onStart again, not onResume.
        started = false;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != player) {
            return true;
        }
        Logger.e(TAG, "onError what:" + what + " extra:" + extra);
        release();
        // Example: CDN path A fails with fallback B set, so onRetry fires and B opens; if B fails
        // too, fallbackPath is null and the listener gets onError.
        if (!TextUtils.isEmpty(fallbackPath) && !fallbackPath.equals(playPath)) {
            if (listener != null) {
                listener.onRetry("error " + what + "/" + extra + " on " + playPath);
            }
            playPath = fallbackPath;
            fallbackPath = null;
            open(playPath);
        } else if (listener != null) {
            listener.onError(what, extra);
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null && mp == player) {
            listener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferingPercent = percent;
        if (listener != null && mp == player) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        if (listener != null) {
            listener.onSeekComplete(getCurrentPosition());
        }
        // Restarts the progress loop that seekTo stopped, only if the player is playing.
        if (player.isPlaying()) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }
}
