// Stand-in for the outside library class com.ss.ttvideoengine.e_2: members are added as the app's callers need them.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ss.ttvideoengine.log.VideoEventManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video engine stand-in over android.media.MediaPlayer (no engine of its own, no IP or preload
 * logic): plays the model's URL, a direct URL or a preloaded file and reports through d_2 in the
 * engine's order: preparing, prepared, playing, first frame, playable; paused on every c().
 * Engine type: 0 TT player, 1 TT player with IP, 2 OS player.
 */
public class e_2 implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Wraps one android.media.MediaPlayer and turns its callbacks into d_2 and i calls. Unlike the
     * real engine, this stub never fetches play info for a video id. The URL must already be set
     * by c(String), a model or a preloaded item before b() is called.
     */
    private static final String TAG = "TTVideoEngine";

    private final int engineType;
    private final MediaPlayer player = new MediaPlayer();
    private d_2 listener;
    private i eventListener;
    private a_2 urlProvider;
    private g seekListener;
    private String url;
    private String videoId;
    private boolean looping;
    private boolean opened;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean rendered;
    private boolean released;

    public e_2(Context context, int engineType) {
        this.engineType = engineType;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public void a(i listener) {
        this.eventListener = listener;
    }

    /**
     * In this stub the provider is stored but never asked for a URL. Its only effect is to add the
     * video id to the error text when no URL is set.
     */
    public void a(a_2 provider) {
        this.urlProvider = provider;
    }

    /**
     * This stub ignores the resolution: one URL plays whatever definition is asked for, whereas
     * the real engine switches streams by definition.
     */
    public void a(Resolution resolution) {
    }

    /** Direct (local or gif) URL. */
    public void c(String directUrl) {
        url = directUrl;
    }

    public void a(f model) {
        if (model != null) {
            url = model.a;
            videoId = model.b;
        }
    }

    public void a(com.ss.ttvideoengine.d.a item) {
        if (item != null) {
            url = item.a;
        }
    }

    public void b(boolean looping) {
        this.looping = looping;
    }

    public void a(SurfaceHolder holder) {
        try {
            player.setDisplay(holder);
        } catch (Exception e) {
            Log.w(TAG, "setDisplay failed", e);
        }
    }

    /** Play or resume. */
    public void b() {
        if (released) {
            return;
        }
        playWhenPrepared = true;
        if (!opened) {
            opened = true;
            if (TextUtils.isEmpty(url)) {
                error(-1, 0, "no play url" + (urlProvider == null ? "" : " for video " + videoId));
                return;
            }
            try {
                player.setDataSource(url);
                player.setLooping(looping);
                player.prepareAsync();
                if (listener != null) {
                    listener.b(this);
                }
            } catch (Exception e) {
                error(-2, 0, e.toString());
            }
        } else if (prepared) {
            start();
        }
    }

    private void start() {
        player.start();
        if (listener != null) {
            listener.a(this, 1);
            if (!rendered) {
                rendered = true;
                listener.c(this);
            }
        }
    }

    /** Pause; the paused state is reported even when nothing played yet. */
    public void c() {
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        if (listener != null && !released) {
            listener.a(this, 2);
        }
    }

    /** Stop. */
    public void d() {
        if (prepared && !released) {
            logEvent("stop");
            player.stop();
            prepared = false;
            if (listener != null) {
                listener.a(this, 0);
            }
        }
    }

    /** Release. */
    public void e() {
        if (!released) {
            released = true;
            player.release();
        }
    }

    /** Whether this is the OS player. */
    public boolean f() {
        return engineType == 2;
    }

    public String g() {
        return url == null ? "" : url;
    }

    /** Duration in ms. */
    public int h() {
        return prepared && !released ? player.getDuration() : 0;
    }

    /** Position in ms. */
    public int i() {
        return prepared && !released ? player.getCurrentPosition() : 0;
    }

    public void a(int msec, g listener) {
        if (prepared && !released) {
            seekListener = listener;
            player.seekTo(msec);
        } else if (listener != null) {
            listener.a(false);
        }
    }

    public void a(boolean mute) {
        if (!released) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    private void error(int what, int extra, String info) {
        if (listener != null) {
            listener.a(this, 3);
            listener.a(new com.ss.ttvideoengine.e.a(what, extra));
        }
        if (eventListener != null) {
            eventListener.a(new com.ss.ttvideoengine.e.a(what, extra), info);
        }
    }

    private void logEvent(String type) {
        try {
            VideoEventManager.instance.addEvent(new JSONObject().put("event", type).put("vid", videoId)
                    .put("url", url).put("engine_type", engineType).put("duration", h()).put("position", i()));
        } catch (JSONException e) {
            Log.w(TAG, "event", e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.a(this);
        }
        if (playWhenPrepared) {
            start();
        }
        if (listener != null) {
            listener.b(this, 1);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        logEvent("complete");
        if (listener != null) {
            listener.a(this, 0);
            listener.d(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        error(what, extra, "player error " + what + "/" + extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.b(this, 2);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.b(this, 1);
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.c(this, percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekListener != null) {
            g l = seekListener;
            seekListener = null;
            l.a(true);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.a(this, width, height);
        }
    }
}
