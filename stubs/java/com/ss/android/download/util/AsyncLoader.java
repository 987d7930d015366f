// Stand-in for the outside library class com.ss.android.download.util.AsyncLoader: loads keyed
// work on a fixed pool of threads; requests for a key already loading only add their view. The
// result is handed to the worker on the main thread with every view that asked for it.
package com.ss.android.download.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoader<K, P, A, V, R> {
    public interface Worker<K, P, A, V, R> {
        R load(K key, P param, A arg);

        void onLoaded(K key, P param, A arg, Collection<V> views, R result);
    }

    private final ExecutorService pool;
    private final int retries;
    private final Worker<K, P, A, V, R> worker;
    private final Map<K, List<V>> pending = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncLoader(int jobs, int retries, Worker<K, P, A, V, R> worker) {
        this.pool = Executors.newFixedThreadPool(Math.max(1, jobs));
        this.retries = retries;
        this.worker = worker;
    }

    public void enqueue(final K key, final P param, final A arg, V view) {
        synchronized (pending) {
            List<V> views = pending.get(key);
            if (views != null) {
                views.add(view);
                return;
            }
            views = new ArrayList<>();
            views.add(view);
            pending.put(key, views);
        }
        pool.execute(() -> {
            R result = null;
            for (int i = 0; i <= retries && result == null; i++) {
                result = worker.load(key, param, arg);
            }
            final R r = result;
            handler.post(() -> {
                List<V> views;
                synchronized (pending) {
                    views = pending.remove(key);
                }
                worker.onLoaded(key, param, arg, views, r);
            });
        });
    }
}
