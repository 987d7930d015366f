/*
 * Bridges the monitor to outside code. As a LogSender.FlushListener it passes each flush to the
 * static Listener, and its record and flush methods forward to a MonitorManager, doing nothing
 * when that manager is null or a name or value is empty.
 */
package com.bytedance.frameworks.core.monitor;

import android.text.TextUtils;

public class MonitorReporter implements LogSender.FlushListener {
    private MonitorManager monitor = null;
    private static Listener listener = null;

    @Override
    public void onFlush() {
        if (listener != null) {
            listener.onTrigger();
        }
    }

    public void recordTimer(String service, String metric, float val) {
        if (monitor != null && !TextUtils.isEmpty(service) && !TextUtils.isEmpty(metric)) {
            monitor.recordTimer(service, metric, val);
        }
    }

    public void recordLog(String name, String value) {
        if (monitor != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            monitor.recordLog(name, value);
        }
    }

    public void flush() {
        if (monitor != null) {
            monitor.flush();
        }
    }

    public interface Listener {
        public void onTrigger();
    }
}
