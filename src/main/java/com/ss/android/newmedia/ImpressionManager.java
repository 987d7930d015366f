/*
 * Turns impression records into one "item_impression" app-log event holding a JSON array. The
 * single shared Reporter keeps records whose isValid() is true, each as key_name, list_type and
 * impression fields. It sends the event even when every record is skipped.
 */
package com.ss.android.newmedia;

import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.sdk.ItemType;
import com.ss.android.sdk.impression.ImpressionRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends impressions flushed by ImpressionHelper to the app log as one "item_impression" event.
 */
public class ImpressionManager {
    public interface Reporter {
        /**
         * Declared to throw Exception, so JSONObject.put's checked JSONException can pass out of
         * the lambda to the caller.
         */
        void reportImpressions(List<ImpressionRecord> records) throws Exception;
    }

    private static final ImpressionManager INSTANCE = new ImpressionManager();

    private final Reporter reporter = records -> {
        JSONArray array = new JSONArray();
        for (ImpressionRecord record : records) {
            // Invalid records are left out of the array.
            if (record.isValid()) {
                array.put(new JSONObject().put("key_name", record.key).put("list_type", record.listType)
                        .put("impression", record.impressions));
            }
        }
        AppLogProxy.getInstance().onEvent("item_impression", new JSONObject().put("item_impression", array));
    };

    public static ImpressionManager getInstance() {
        return INSTANCE;
    }

    /** Every item type is reported the same way. */
    public Reporter getReporter(ItemType type) {
        return reporter;
    }
}
