/*
 * Video preload contract under a different module than the play services: it starts and closes,
 * queues url tasks by key and size or stops them by a long handle, clears cached files, and
 * retains or releases file references by long key.
 */
package com.ss.android.girls.mi.videoplay.service;

import com.bytedance.ies.sm.service.ServiceModule;

@ServiceModule(moduleClass = "com.ss.android.girls.module.ttvideoplay.TTVideoPlayModule", packageName = "com.ss.android.girls.module_ttvideoplay")
public interface IVideoPreloadService {

    void start();
    void close();
    void addTask(String url,String key,int size);
    long getTaskHandle(String url, int preloadSize);
    void stopTask(long taskKey);
    void clearCacheFile();
    void retainFileCite(long fileKey);
    void releaseFileCite(long fileKey);
}
