/*
 * Listens to one feed video's player and logs "video_play" on each start. It logs "video_over",
 * with watched time and furthest progress, when playback completes or is over. Pause and resume
 * timestamps add up into playDuration, and onUpdateProgress keeps the highest percent seen. It
 * also relays play state to the cell's FeedVideoCallback and writes the mute choice back into
 * FeedCellDepend.
 */
package com.ss.android.girls.main.feed.depend;

import com.ss.android.girls.main.common.ActionUploader;
import com.ss.android.girls.mi.feedcell.FeedVideoCallback;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayTracker implements IPlayListener {
    final FeedCellDepend depend;
    final FeedVideoCallback stats;
    final long itemId;
    final int sourcePage;
    final long authorId;
    /**
     * Start of the current running stretch; it is set at construction so time before the first
     * resume event still counts.
     */
    private long resumeTime;
    private long playDuration;
    private int progressPercent;
    private boolean paused;

    VideoPlayTracker(FeedCellDepend depend, FeedVideoCallback stats, long itemId,
                     int sourcePage, long authorId) {
        this.depend = depend;
        this.stats = stats;
        this.itemId = itemId;
        this.sourcePage = sourcePage;
        this.authorId = authorId;

        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoPrepare() {
    }

    @Override
    public void onVideoStart() {
        // A replay starts with progress at 0 again.
        progressPercent = 0;
        if (stats != null) {
            stats.onPlay();
        }
        //统计播放次数
        ActionUploader.INSTANCE.uploadAction(itemId, 5);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("page_type", "list");
            jsonParams.put("source_page", SourceNameUtils.getSourceName(sourcePage));
            jsonParams.put("item_id", itemId);
            jsonParams.put("author_id", authorId);
            if (SourceNameUtils.containsSource(sourcePage)) {
                jsonParams.put("list_name", SourceNameUtils.getSourceNameOrEmpty(sourcePage));
            }
            AppLogProxy.getInstance().onEvent("video_play", jsonParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVideoResume() {
        resumeTime = System.currentTimeMillis();
        paused = false;
    }

    @Override
    public void onVideoPause() {
        // Adds the stretch since the last resume; paused lets onVideoOver avoid adding the paused
        // gap a second time.
        playDuration += System.currentTimeMillis() - resumeTime;
        paused = true;
    }

    @Override
    public void onVideoComplete() {
        if (stats != null) {
            stats.onPause();
        }

        // A completed video counts as fully watched.
        progressPercent = 100;

        playDuration += System.currentTimeMillis() - resumeTime;

        reportVideoOver();
    }


    @Override
    public void onVideoRelease() {
        if (stats != null) {
            stats.onComplete();
        }
    }

    @Override
    public void onVideoOver() {
        // Example: created at 0 ms and paused at 3000 gives a duration of 3000; resumed at 5000
        // and over at 6000 adds 1000 for 4000 ms. If still paused at 6000, nothing is added and
        // 3000 is reported.
        if (!paused) {
            playDuration += System.currentTimeMillis() - resumeTime;
        }
        reportVideoOver();
    }

    @Override
    public void onUpdateProgress(int progress) {
        // Keeps the maximum seen, so seeking backwards never lowers the reported percent.
        if (progress > progressPercent) {
            progressPercent = progress;
        }
    }

    @Override
    public void onEnterFullScreen() {
    }

    @Override
    public void onExitFullScreen() {

    }

    @Override
    public void onSetMute(boolean mute) {
        // Records the choice on the FeedCellDepend rather than in this tracker.
        depend.mIsMute = mute;
    }

    /**
     * Both onVideoComplete and onVideoOver call this, each after adding its final stretch;
     * list_name is added only for sources SourceNameUtils recognises.
     */
    private void reportVideoOver() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("page_type", "list");
            jsonParams.put("source_page", SourceNameUtils.getSourceName(sourcePage));
            jsonParams.put("item_id", itemId);
            jsonParams.put("author_id", authorId);
            jsonParams.put("duration", playDuration);
            jsonParams.put("progress_pct", progressPercent);
            if (SourceNameUtils.containsSource(sourcePage)) {
                jsonParams.put("list_name", SourceNameUtils.getSourceNameOrEmpty(sourcePage));
            }
            AppLogProxy.getInstance().onEvent("video_over", jsonParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
