/*
 * Queues one video for preloading: the constructor stores the video id, priority and url, and run
 * passes them to the shared preloader with 0 and null as the other arguments.
 */
package com.ss.android.girls.module.ttvideoplay.preload;

import com.bytedance.common.utility.b.d;

public class AddPreloadTask  extends d {
    final VideoPreloadServiceImpl service;
    final String videoId;
    final String url;
    final int priority;

    AddPreloadTask(VideoPreloadServiceImpl s, boolean isEnable,String vid,int pri,String url){
        super(isEnable);
        service = s;
        videoId = vid;
        priority = pri;
        this.url = url;
    }

    @Override
    public void run() {
        // addTask builds this task only after isPreloaderValid confirms the preloader exists, so
        // the holder's static setup has already finished here.
        VideoPreloadServiceImpl.PreloaderHolder.preloader.addTask(videoId, priority, 0, url, null);
    }
}
