/*
 * ContentObserver that passes every change notification to the controller's reloadServer. That
 * method restarts the server only when the stored port differs from the one last applied, so
 * repeated notifications are cheap.
 */
package com.ss.android.http;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;

public class MonitorPortObserver extends ContentObserver {
    final HttpMonitorController controller;

    MonitorPortObserver(HttpMonitorController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (Logger.debug()) {
            Logger.d("PushService", "BUNDLE_FROM_ALLOW_HTTP_MONITOR_CHANGE");
        }

        this.controller.reloadServer();
    }
}
