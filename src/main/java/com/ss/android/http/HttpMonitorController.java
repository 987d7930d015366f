/*
 * Runs a local HttpServer on the port held in HttpMonitorSettings and rebuilds it whenever that
 * shared value changes. start keeps the application context, calls reloadServer once, then
 * registers a MonitorPortObserver on the "http_monitor_port" content URI, and that observer calls
 * reloadServer on each change. stop shuts down a live server, unregisters the observer and clears
 * the static port. start must come before stop, because stop uses the context that start stores.
 */
package com.ss.android.http;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.message.PushLifecycleListener;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class HttpMonitorController implements WeakHandler.IHandler, PushLifecycleListener {
    /**
     * Bound to the main looper and also given to the observer, so change notifications arrive on
     * the main thread; handleMsg ignores any messages.
     */
    final WeakHandler handler;
    private Context context;
    private HttpServer server;
    private ContentObserver portObserver;
    /**
     * Static, so it is shared by every instance. It holds the last port applied, and 0 means none,
     * so the next reload rebuilds even if the setting is unchanged.
     */
    private static volatile int sMonitorPort = 0;

    public HttpMonitorController() {
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.portObserver = new MonitorPortObserver(this, this.handler);
    }

    @Override
    public void start(Context context) {
        this.context = context.getApplicationContext();
        this.reloadServer();
        this.context.getContentResolver().registerContentObserver(PushMultiProcessSharedProvider.getContentUri(context, "http_monitor_port", "integer"), true, this.portObserver);
    }

    @Override
    public void onIntent(Intent intent) {
    }

    @Override
    public void stop() {
        if (this.server != null && this.server.isAlive()) {
            try {
                this.server.stop();
            } catch (Throwable ignored) {
            }
        }

        this.context.getContentResolver().unregisterContentObserver(this.portObserver);
        sMonitorPort = 0;
    }

    /**
     * Restarts the monitor server when the configured port has changed.
     */
    final void reloadServer() {
        try {
            int port = HttpMonitorSettings.getInstance(this.context).getMonitorPort();
            // Example: if the stored port and sMonitorPort are both 8080, nothing happens; after a
            // change to 9090, the old server is stopped and a new one is built on 9090.
            if (port != sMonitorPort) {
                sMonitorPort = port;
                if (Logger.debug()) {
                    Logger.d("HttpMonitorServer", "sMonitorPort = " + sMonitorPort);
                }

                if (this.server != null && this.server.isAlive()) {
                    try {
                        this.server.stop();
                    } catch (Throwable ignored) {
                    }
                }

                // When monitoring is now disabled, the old server has already been stopped above
                // and no new one is made, although this.server still refers to the stopped one.
                if (HttpMonitorSettings.getInstance(this.context).isMonitorEnabled()) {
                    this.server = new HttpServer(this.context, sMonitorPort);
                    this.server.setRequestHandler(new MonitorRequestHandler(this));
                    if (!this.server.isAlive()) {
                        try {
                            this.server.start();
                        } catch (Throwable ignored) {
                            // A failed start clears the port, so a later change notification
                            // retries even with the same value.
                            sMonitorPort = 0;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void handleMsg(Message msg) {
    }
}
