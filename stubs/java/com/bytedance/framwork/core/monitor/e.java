// Stand-in for the outside library class com.bytedance.framwork.core.monitor.e (the monitor
// reporter): no monitor backend here; reports are dropped (MonitorReporter logs them first).
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public class e {
    /** SLA report. */
    public static void a(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
    }

    /** API error report. */
    public static void b(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
    }

    public static void a(String type, JSONObject extra) {
    }

    public static void a(String key, JSONObject duration, JSONObject extra) {
    }

    public static void a(String key, int status, JSONObject extra) {
    }
}
