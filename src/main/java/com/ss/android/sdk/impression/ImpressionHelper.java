/*
 * Packs buffered impression buckets into a server payload, either on request or on a periodic
 * flush. packImpressions runs on the caller's thread: it posts MSG_PACK_IMPRESSION to a
 * main-looper handler and waits on packingState, for up to 8 seconds, while handleMsg collects and
 * clears the buckets into pendingImpressions. The caller then hands these records to the
 * ImpressionDataProvider, turns each valid record into a JSON entry, optionally through an
 * ImpressionExtender, and stores the entries under item_impression. flushIfDue reports the buckets
 * without clearing them once 25 seconds have passed since the last pack or flush.
 */
package com.ss.android.sdk.impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.newmedia.ImpressionDataProvider;
import com.ss.android.newmedia.ImpressionManager;
import com.ss.android.sdk.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helper for packing item impressions into a server event payload.
 */
public class ImpressionHelper implements WeakHandler.IHandler {
    private static final String TAG = "ImpressionHelper";
    /**
     * Minimum gap in milliseconds between reports in flushIfDue; a pack also restarts this gap.
     */
    private static final long DEFAULT_FLUSH_INTERVAL = 25000;
    /**
     * Longest time in milliseconds that packImpressions blocks waiting for the main thread.
     */
    private static final long PACK_WAIT_TIMEOUT = 8000;
    private static final int MSG_PACK_IMPRESSION = 100;
    private static final int MSG_FLUSH_IMPRESSION = 101;
    // buckets whose key starts with this prefix are dropped once packed
    private static final String KEY_SUBJECT_INFO = "subject_";

    private static ImpressionHelper sInstance;

    /**
     * Messages are handled in handleMsg on the main looper, so bucket collection for packing
     * happens there.
     */
    private final Handler handler;
    /**
     * Buckets by name; collection walks all of them, and packing removes the ones whose key starts
     * with subject_.
     */
    private HashMap<String, ImpressionBucket> groups = new HashMap<>();
    /**
     * Read by flushIfDue; no flush happens while it is zero or negative.
     */
    private AtomicLong pendingGroupId = new AtomicLong();
    /**
     * Shared by the pack and flush paths; both reset it to the current time.
     */
    private long lastFlushTime;
    private boolean flushScheduled = false;
    private ImpressionExtender extender;

    /**
     * 0 means no pack message is outstanding and 1 means one has been posted. The object also
     * serves as the monitor for the wait/notify hand-off.
     */
    private final AtomicInteger packingState = new AtomicInteger();
    /**
     * Hand-off slot that the main thread fills and a waiting caller empties, both under the
     * packingState lock.
     */
    private volatile List<ImpressionRecord> pendingImpressions;

    private ImpressionHelper() {
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public static synchronized ImpressionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImpressionHelper();
        }
        return sInstance;
    }

    /**
     * Set the group id that should be used when packing impressions.
     *
     * @param groupId current item id
     */
    public void setPendingGroupId(long groupId) {
        this.pendingGroupId.set(groupId);
    }

    /**
     * Pack visible impressions into the provided JSON payload.
     *
     * @param groupId current item id
     * @param sessionId current session id
     * @param json output payload json
     * @param callback impression data provider
     */
    public void packImpressions(long groupId, String sessionId, JSONObject json, ImpressionDataProvider callback) {
        if (json == null || callback == null) {
            return;
        }

        final JSONArray impressionArray = new JSONArray();
        final List<ImpressionRecord> impressionRecords;
        final long startTime = System.currentTimeMillis();
        synchronized (packingState) {
            // Only the caller that moves the state from 0 to 1 posts a message; concurrent callers
            // wait for that same result, and only the first to get the lock back receives the
            // records, while the rest read null.
            if (packingState.compareAndSet(0, 1)) {
                Message msg = handler.obtainMessage(MSG_PACK_IMPRESSION);
                msg.obj = groupId;
                handler.sendMessage(msg);
            }
            try {
                // wait releases the monitor so handleMsg can enter. It returns on notifyAll or
                // after 8 seconds; after a timeout pendingImpressions may still be null.
                packingState.wait(PACK_WAIT_TIMEOUT);
            } catch (Exception e) {
                // ignore
            }
            impressionRecords = pendingImpressions;
            // Clearing the slot keeps the same records from being handed to a second caller.
            pendingImpressions = null;
        }
        long endTime = System.currentTimeMillis();
        if (Logger.debug()) {
            Logger.d(TAG, "wait for pack impression take " + (endTime - startTime) + " ms");
        }
        if (impressionRecords != null && !impressionRecords.isEmpty()) {
            callback.onImpressionsPacked(impressionRecords, false, true);
        }

        List<ImpressionRecord> records = impressionRecords;
        if (records == null) {
            records = new ArrayList<>();
        }
        // A non-null list is always passed so the provider can append its own records even when
        // nothing was packed.
        callback.appendImpressions(groupId, records);

        if (records != null && !records.isEmpty()) {
            try {
                for (ImpressionRecord record : records) {
                    // Records with an empty key or no impressions produce no entry.
                    if (!record.isValid()) {
                        continue;
                    }
                    JSONObject entry = new JSONObject();
                    // With an extender, fillImpression runs before the standard fields and
                    // fillEntry after them, and every standard field goes through putField.
                    if (extender != null) {
                        extender.fillImpression(entry, record);
                        extender.putField(entry, "key_name", record.key);
                        extender.putField(entry, "list_type", record.listType);
                        extender.putField(entry, "impression", record.impressions);
                        if (!StringUtils.isEmpty(record.extra)) {
                            // A non-JSON extra throws; the catch below then ends the loop, but
                            // entries already added stay in the array and are still written.
                            extender.putField(entry, "extra", new JSONObject(record.extra));
                        }
                        if (!StringUtils.isEmpty(sessionId)) {
                            extender.putField(entry, "session_id", sessionId);
                        }
                        extender.fillEntry(entry, record);
                    } else {
                        entry.put("key_name", record.key);
                        entry.put("list_type", record.listType);
                        entry.put("impression", record.impressions);
                        if (!StringUtils.isEmpty(sessionId)) {
                            entry.put("session_id", sessionId);
                        }
                        if (!StringUtils.isEmpty(record.extra)) {
                            entry.put("extra", new JSONObject(record.extra));
                        }
                    }
                    impressionArray.put(entry);
                }
                Logger.d(TAG, "batchImpression: " + impressionArray.toString());
            } catch (Exception e) {
                Logger.w(TAG, "batch impression exception: " + e);
            }
        }

        // The payload gets item_impression only when at least one entry was built.
        if (impressionArray.length() > 0) {
            try {
                json.put("item_impression", impressionArray);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_PACK_IMPRESSION:
                // A missing or non-Long obj, or a group id that is not positive, packs nothing.
                // Waiters are still released, and pendingImpressions is left as it is.
                long packingGroupId = 0;
                if (msg.obj instanceof Long) {
                    packingGroupId = (Long) msg.obj;
                }
                if (packingGroupId > 0) {
                    //打包要上报的曝光数据
                    List<ImpressionRecord> records = new ArrayList<>();
                    // Packing clears each bucket and removes subject_ buckets.
                    collectImpressions(packingGroupId, records, true);
                    synchronized (packingState) {
                        pendingImpressions = records;
                        // Resetting to 0 lets the next packImpressions post a fresh message;
                        // notifyAll wakes every waiter.
                        packingState.set(0);
                        packingState.notifyAll();
                    }
                    // A pack counts as a flush: any queued flush message is dropped and the
                    // 25-second gap starts again.
                    handler.removeMessages(MSG_FLUSH_IMPRESSION);
                    lastFlushTime = System.currentTimeMillis();
                    flushScheduled = false;
                } else {
                    synchronized (packingState) {
                        packingState.set(0);
                        packingState.notifyAll();
                    }
                }
                break;
            case MSG_FLUSH_IMPRESSION:
                flushIfDue();
                break;
            default:
                break;
        }
    }

    /**
     * The first argument is copied into each record's time field; callers pass the group id.
     */
    private void collectImpressions(long timestamp, List<ImpressionRecord> impressionRecords,
            boolean clear) {
        if (groups.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, ImpressionBucket>> iterator = groups.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImpressionBucket> next = iterator.next();
            ImpressionBucket bucket = next.getValue();
            // Null buckets and buckets with an empty key are skipped and stay in the map.
            if (bucket == null) {
                continue;
            }
            String key = bucket.key;
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            JSONArray impressionArray = bucket.buildJson(clear);
            // A subject_ bucket is removed after packing even when it produced no items.
            if (clear && key.startsWith(KEY_SUBJECT_INFO)) {
                iterator.remove();
            }
            // Buckets that produce an empty array add no record.
            if (impressionArray != null && impressionArray.length() > 0) {
                ImpressionRecord record = new ImpressionRecord();
                record.key = key;
                record.listType = bucket.listType;
                record.time = timestamp;
                record.impressions = impressionArray;
                impressionRecords.add(record);
            }
        }
    }

    /**
     * Collection here does not clear the buckets, so the same items are reported again on the next
     * flush. Reporter exceptions are swallowed.
     */
    private void reportImpressions(long timestamp) {
        List<ImpressionRecord> impressionRecords = new ArrayList<>();
        collectImpressions(timestamp, impressionRecords, false);
        if (!impressionRecords.isEmpty()) {
            try {
                ImpressionManager.getInstance().getReporter((ItemType) null).reportImpressions(impressionRecords);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Flush pending impressions if the flush interval has elapsed.
     */
    public void flushIfDue() {
        final long timestamp = pendingGroupId.get();
        if (timestamp > 0) {
            long now = System.currentTimeMillis();
            // lastFlushTime starts at 0, so the first call with a positive group id reports at
            // once. After a flush at T, a call at T+20000 does nothing and one at T+25000 reports.
            if (now - lastFlushTime >= DEFAULT_FLUSH_INTERVAL) {
                handler.removeMessages(MSG_FLUSH_IMPRESSION);
                lastFlushTime = now;
                reportImpressions(timestamp);
                flushScheduled = false;
            }
        }
    }

    /**
     * Callback used to customize impression payload fields.
     */
    public interface ImpressionExtender {
        /**
         * packImpressions calls fillImpression first, then putField once for each standard field,
         * and fillEntry last, for every valid record.
         */
        void fillImpression(JSONObject impress, ImpressionRecord record);

        void putField(JSONObject json, String key, Object value);

        void fillEntry(JSONObject entry, ImpressionRecord record);
    }
}
