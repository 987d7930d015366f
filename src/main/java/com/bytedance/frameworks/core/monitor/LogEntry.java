package com.bytedance.frameworks.core.monitor;

/**
 * One queued monitor log: its type and its value (JSON text).
 */
public class LogEntry {
    public String type;
    public String value;
}
