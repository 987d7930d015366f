package com.bytedance.frameworks.core.monitor;

/**
 * The monitor a LogSender or MonitorReporter works for: its log database and where timers and logs are recorded.
 */
public interface MonitorManager {
    MonitorDbHelper getDbHelper();

    void tick();

    void recordTimer(String service, String metric, float value);

    void recordLog(String name, String value);

    void flush();
}
