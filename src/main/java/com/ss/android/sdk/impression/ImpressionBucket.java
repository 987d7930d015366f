/*
 * Buffers impression items for one list in insertion order and turns them into a JSON array for
 * upload. Items whose time is not positive are skipped, and the caller can ask for the buffer to
 * be emptied once the array is built.
 */
package com.ss.android.sdk.impression;

import android.os.SystemClock;

import com.bytedance.common.utility.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Buffered impression data for a single list/group.
 */
public class ImpressionBucket {
    public int listType;
    public String key;
    /**
     * The LinkedHashMap keeps the output array in the order in which keys were first added.
     */
    private Map<String, ImpressionItem> entries = new LinkedHashMap<>();

    public JSONArray buildJson(boolean clearAfterBuild) {
        JSONArray array = new JSONArray();
        try {
            long elapsed = SystemClock.elapsedRealtime();
            long current = System.currentTimeMillis();
            for (ImpressionItem item : entries.values()) {
                // Items whose time was never set (zero or negative) are left out of the output.
                if (item.time <= 0) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("id", item.itemId);
                object.put("type", item.itemType);
                // Item time is an elapsedRealtime reading and is moved onto the wall clock by
                // subtracting its age from the current time. For example, elapsed=100000,
                // item.time=40000 and current=5000000 give 5000000-60000=4940000. A time at or
                // after the elapsed reading falls back to current.
                long timeMs = elapsed > item.time ? current - (elapsed - item.time) : current;
                // Whole seconds, truncated: 4940000 ms is written as 4940.
                object.put("time", timeMs / 1000);
                if (item.duration > 0) {
                    object.put("duration", item.duration);
                }
                // max_duration is written only when it is positive and would add something beyond
                // duration.
                if (item.maxDuration > 0 && item.maxDuration != item.duration) {
                    object.put("max_duration", item.maxDuration);
                }
                if (item.value != null) {
                    object.put("value", item.value);
                }
                if (!StringUtils.isEmpty(item.extraKey)) {
                    object.put(item.extraKey, item.extraValue);
                }
                if (!StringUtils.isEmpty(item.secondKey)) {
                    object.put(item.secondKey, item.secondValue);
                }
                array.put(object);
            }
        } catch (Exception e) {
            // ignore
        }

        // Clearing still runs after a caught exception, so items not yet written to the array are
        // dropped as well.
        if (clearAfterBuild) {
            entries.clear();
        }
        return array;
    }

    private static class ImpressionItem {
        public String itemId;
        public int itemType;
        public long time;
        public long duration;
        public long maxDuration;
        public String value;
        public String extraKey;
        public long extraValue;
        public String secondKey;
        public int secondValue;
    }
}
