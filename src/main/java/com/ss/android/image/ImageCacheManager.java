/*
 * Tracks an approximate image cache size and tells listeners when it changes. The size is a
 * baseline from ImageStorage.computeCacheSize plus the bytes ImageDownloader has saved since then.
 * notifyCacheSizeChanged reports the current total to every listener. When the total, narrowed to
 * int, differs from the last reported value, it starts a CacheSizeThread. That thread recomputes
 * the baseline off the main thread, zeroes the download counter and posts updateTask back through
 * the main-looper handler, so listeners are called again with the fresh figure. A single instance
 * is created in the static initializer, and the constructor is private.
 */
package com.ss.android.image;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public class ImageCacheManager implements WeakHandler.IHandler {
    
    public static ImageCacheManager instance;
    
    /**
     * Bytes written by downloads since the last full recount. ImageDownloader adds each saved
     * file's length, and CacheSizeThread resets it to zero after storing a new baseline.
     */
    public static final AtomicLong downloadedBytes = new AtomicLong();

    private WeakReference<ImageStorage> cacheOwnerRef;
    
    private long lastCacheSize = 0;
    private final Object sizeLock = new Object();
    private int cacheSize = 0;
    /**
     * Last size passed to a CacheSizeThread trigger; listeners receive it as their lastSize
     * argument, and a new recount starts only when the current size differs from it.
     */
    private int notifiedSize = 0;
    
    /**
     * Baseline size from the last completed storage recount, read together with downloadedBytes by
     * getCacheSize.
     */
    private final AtomicLong memCacheSize = new AtomicLong(0);
    private boolean sizeCalculated = false;

    static {
        instance = new ImageCacheManager();
    }
    
    /**
     * Bound to the main looper, so updateTask posted from CacheSizeThread runs
     * notifyCacheSizeChanged on the main thread.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    
    private ImageCacheManager() {
        
    }

    @Override
    public void handleMsg(Message msg) {
        
    }

    public static interface CacheSizeListener {
        void onCacheSizeChanged(int lastSize, long size);
    }
    
    private final ListenerContainer<CacheSizeListener> listeners =
            new ListenerContainer<CacheSizeListener>();
    
    private final Runnable updateTask = new CacheSizeTask(this);
    
    final void notifyCacheSizeChanged() {
        // Listeners get the previously notified value and the current total before notifiedSize is
        // updated below, so they can compare old and new.
        final long size = getCacheSize();
        for (CacheSizeListener listener : listeners) {
            if (listener != null) {
                listener.onCacheSizeChanged(notifiedSize, size);
            }
        }
        
        synchronized (sizeLock) {
            cacheSize = (int) size;
            // A repeated call with an unchanged size starts no thread; only a change triggers a
            // recount, and the new value is recorded first so the comparison uses it next time.
            if (cacheSize != notifiedSize) {
                notifiedSize = cacheSize;
                ImageStorage cacheOwner = null;
                if (cacheOwnerRef != null) {
                    cacheOwner = cacheOwnerRef.get();
                }
                
                if (cacheOwner != null) {                    
                    new CacheSizeThread(cacheOwner).start();  
                }
            }
        }
    }

    public long getCacheSize() {
        return memCacheSize.get() + downloadedBytes.get();
    }

    class CacheSizeThread extends Thread {
        final ImageStorage owner;
        
        public CacheSizeThread(ImageStorage owner) {
            super("CacheSizeThread");
            this.owner = owner;
        }

        @Override
        public void run() {
            final long start = System.currentTimeMillis();
            // The recount runs on this background thread; its result replaces the baseline, and
            // downloadedBytes is zeroed because the recount already includes those files.
            final long size = owner.computeCacheSize();
            Logger.d("ImageManagerCacheController", "calculate cache size time: " + (System.currentTimeMillis() - start));
            sizeCalculated = true;
            memCacheSize.set(size);
            downloadedBytes.set(0L);
            // Posting back to the main-looper handler makes the listener notification happen on
            // the main thread.
            handler.post(updateTask);
        }
    }
}
