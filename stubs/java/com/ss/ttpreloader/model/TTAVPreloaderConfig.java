// Stand-in for the outside library class com.ss.ttpreloader.model.TTAVPreloaderConfig: members are added as the app's callers need them.
package com.ss.ttpreloader.model;

/**
 * Where the preloader caches and how much.
 */
public class TTAVPreloaderConfig {
    public String mCachePath;
    public long mMaxCacheSize = 100L * 1024 * 1024;
}
