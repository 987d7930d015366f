/*
 * Runnable that, when run, makes its ImageCacheManager re-read the cache size and notify
 * listeners.
 */
package com.ss.android.image;

public class CacheSizeTask implements Runnable {
    final ImageCacheManager owner;

    CacheSizeTask(ImageCacheManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.notifyCacheSizeChanged();
    }
}
