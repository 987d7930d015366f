/*
 * Holds one bucket's packed impression array with its key, list type, time and optional extra JSON
 * text; isValid decides whether packImpressions turns the record into an entry.
 */
package com.ss.android.sdk.impression;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONArray;

/**
 * Container for a single impression event entry.
 */
public class ImpressionRecord {
    public String key;
    public int listType;
    public JSONArray impressions;
    public long time;
    public String extra;

    public boolean isValid() {
        return !StringUtils.isEmpty(key) && impressions != null && impressions.length() > 0;
    }
}
