package com.ss.android.girls.main.feed.base;

import com.ss.android.girls.video.VideoPlayManager;

/**
 * Runnable posted to the list after a group is removed, so the video player resyncs its position
 * on a later main-thread turn.
 */
public class VideoResumeTask implements Runnable {
    final BaseFeedFragment fragment;

    VideoResumeTask(BaseFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoPlayManager.getInstance().syncPosition();
    }
}
