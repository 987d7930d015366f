// Stand-in for the outside library class com.ss.ttpreloader.preloader.TTAVPreloader: members are added as the app's callers need them.
package com.ss.ttpreloader.preloader;

import com.ss.ttpreloader.listener.TTAVPreloaderListener;
import com.ss.ttpreloader.model.TTAVPreloaderConfig;
import com.ss.ttpreloader.model.TTAVPreloaderDataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Preloader stand-in: keeps the task list and handles (one per video id and definition) but loads
 * nothing, so no task ever has a preloaded item and players stream from their URL.
 */
public class TTAVPreloader {
    private final TTAVPreloaderConfig config;
    private final Map<String, Long> tasks = new HashMap<>();
    private long nextHandle = 1;
    private TTAVPreloaderDataSource dataSource;
    private TTAVPreloaderListener listener;

    public TTAVPreloader(TTAVPreloaderConfig config) {
        this.config = config;
    }

    public void setDataSource(TTAVPreloaderDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setPreloaderListener(TTAVPreloaderListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    public void close() {
    }

    public synchronized long addTask(String videoId, int priority, int definition, String url, Object extra) {
        String key = videoId + "_" + definition;
        Long handle = tasks.get(key);
        if (handle == null) {
            handle = nextHandle++;
            tasks.put(key, handle);
            if (listener != null) {
                listener.onLogInfo(0, 0, "add task " + key);
            }
        }
        return handle;
    }

    public synchronized long getTaskHandle(String videoId, int definition) {
        Long handle = tasks.get(videoId + "_" + definition);
        return handle == null ? -1 : handle;
    }

    public synchronized void removeTask(long handle) {
        tasks.values().remove(handle);
    }

    public void startTask(long handle) {
    }

    public void stopTask(long handle) {
    }

    public com.ss.ttvideoengine.d.a getPreloaderItem(long handle) {
        return null;
    }

    public void retainFileCite(long handle) {
    }

    public void releaseFileCite(long handle) {
    }

    public void clearCacheFile() {
        File[] files = config.mCachePath == null ? null : new File(config.mCachePath).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
