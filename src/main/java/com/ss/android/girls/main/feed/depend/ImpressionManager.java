/*
 * Measures how long each feed item stays on screen and logs it as a "stay_item" event. Callers
 * report visibility changes through onItemVisibleChanged. A visible report opens an entry keyed by
 * source page and item id, or counts an existing one up; an invisible report counts it down. When
 * the count reaches zero, uploadStayEvent sends the time since the first visible report and the
 * entry is dropped. All state lives in the single enum instance, and entries leave only through
 * that removal.
 */
package com.ss.android.girls.main.feed.depend;

import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.utils.SourceNameUtils;

import org.json.JSONObject;

public enum ImpressionManager {
    INSTANCE;

    private final static String TAG = "ImpressionManager";

    /**
     * Outer key is the source page and inner key the item id, so the same item shown on two pages
     * is timed separately.
     */
    private SparseArray<LongSparseArray<ImpressionEntry>> mLists;

    ImpressionManager() {
        mLists = new SparseArray<>();
    }

    public void onItemVisibleChanged(boolean visible, long itemId, int sourcePage) {
        if (visible) {
            saveVisibleItem(itemId, sourcePage);
        } else {
            updateInvisibleItem(itemId, sourcePage);
        }
    }

    /**
     * A repeated visible report only raises the count and keeps the first start time, so
     * overlapping visibility is timed from its earliest start.
     */
    private void saveVisibleItem(long itemId, int sourcePage) {
        LongSparseArray<ImpressionEntry> list = mLists.get(sourcePage);
        if (list == null) {
            list = new LongSparseArray<>();
            mLists.put(sourcePage, list);
        }
        ImpressionEntry entry = list.get(itemId);
        if (entry == null) {
            entry = new ImpressionEntry(itemId, sourcePage, System.currentTimeMillis(), 1);
            list.put(itemId, entry);
        } else {
            entry.visibleCount++;
        }
    }


    /**
     * An invisible report for an item with no entry is ignored. Example: visible at 1000 ms,
     * visible again (count 2), invisible (count 1), then invisible at 1800 ms gives count 0 and an
     * 800 ms stay that is uploaded. Had the last report come at 1300 ms, the 300 ms stay would be
     * skipped, but the entry is still removed.
     */
    private void updateInvisibleItem(long itemId, int sourcePage) {
        LongSparseArray<ImpressionEntry> list = mLists.get(sourcePage);
        if (list != null) {
            ImpressionEntry entry = list.get(itemId);
            if (entry != null) {
                entry.visibleCount--;

                if (entry.visibleCount == 0) {
                    uploadStayEvent(entry.itemId, entry.sourcePage,
                            System.currentTimeMillis() - entry.startTime);
                    list.remove(itemId);
                }
            }
        }
    }

    private void uploadStayEvent(long itemId, int sourcePage, long stayTime) {
        // Stays shorter than 500 ms are not reported.
        if (stayTime < 500) {
            Log.d(TAG, "uploadStayEvent: skip itemId :" + itemId + " stayTime:" + stayTime);
        } else {
            try {
                long authorId = 0L;
                int contentType = 0;
                // Author id and content type stay 0 unless the loaded item is a FeedItem with an
                // inner item; any exception while loading or building the JSON drops the event.
                ItemBase itemBase = PluginManager.getInstance().getService(ItemController.class).loadItem(itemId).getData();
                if (itemBase instanceof FeedItem && ((FeedItem) itemBase).getItem() != null) {
                    com.ss.android.girls.mi.item.model.bean.FeedItem dataItem = ((FeedItem) itemBase).getItem();
                    contentType = dataItem.getType();
                    authorId = dataItem.getAuthor().getUserId();
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source_page", SourceNameUtils.getSourceName(sourcePage));
                jsonObject.put("item_type", SourceNameUtils.getContentTypeName(contentType));
                jsonObject.put("item_id", itemId);
                jsonObject.put("author_id", authorId);
                jsonObject.put("stay_time", stayTime);
                if (SourceNameUtils.containsSource(sourcePage)) {
                    jsonObject.put("list_name", SourceNameUtils.getSourceNameOrEmpty(sourcePage));
                }
                AppLogProxy.getInstance().onEvent("stay_item", jsonObject);
            } catch (Exception e) {
                // ignore.
            }
        }
    }


    private static class ImpressionEntry {
        private final long itemId;
        private final int sourcePage;
        private final long startTime;
        private int visibleCount;

        public ImpressionEntry(long itemId, int sourcePage, long startTime, int visibleCount) {
            this.itemId = itemId;
            this.sourcePage = sourcePage;
            this.startTime = startTime;
            this.visibleCount = visibleCount;
        }
    }
}
