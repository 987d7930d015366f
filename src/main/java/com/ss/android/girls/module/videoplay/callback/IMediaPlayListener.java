package com.ss.android.girls.module.videoplay.callback;

/**
 * What a player manager reports to its controller, in player order: prepare, prepared, play or
 * start/resume, progress, pause, complete; cancelAllActions ends with onRestoreView then onCancelDone.
 */
public interface IMediaPlayListener {
    void onPrepare();

    void onPrepared();

    void onStartPlay();

    void onPlay();

    void onStart();

    void onResume();

    void onPause(int cancelAction);

    void onComplete();

    void onRelease();

    void onLoopPlay();

    void onBufferingUpdate(int percent);

    boolean onError(int what, int extra);

    void onPrepareTimeout();

    void onInfo(int what, int extra);

    void onRetry(String retryReason);

    void onSeekStart();

    void onSeekComplete(int position);

    void onPlayingUpdate(int curtPosMs, int allDurMs);

    void onCancelDone();

    void onRestoreView();
}
