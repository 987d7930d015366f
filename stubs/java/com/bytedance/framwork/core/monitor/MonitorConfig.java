// Stand-in for the outside library class com.bytedance.framwork.core.monitor.MonitorConfig: the
// server-driven monitor switches; no monitor backend here, so every switch is off.
package com.bytedance.framwork.core.monitor;

public class MonitorConfig {
    public static boolean isEnabled(String key) {
        return false;
    }
}
