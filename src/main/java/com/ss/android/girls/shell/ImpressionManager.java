/*
 * Measures how long items stay visible and logs any stay longer than one second. A singleton enum
 * keeps, for each category id, a map from item id to the time the item entered. addImpression with
 * enter true stores that time. With enter false it removes the entry and, if the stay exceeded
 * MIN_DURATION_LIMIT, sends a duration event through AppLogProxy. exit clears every pending entry,
 * so later exits find nothing and log nothing.
 */
package com.ss.android.girls.shell;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public enum ImpressionManager {
    INSTANCE;

    /**
     * The limit is in milliseconds and is compared with a strict greater-than.
     */
    public static final long MIN_DURATION_LIMIT = 1000;
    public static final String TAG = "impression";

    /**
     * The id keys the impression maps, while the name and label are passed into the logged
     * duration event.
     */
    public static class ImpressionCategory {
        private long categoryId;
        private String categoryName;
        private String categoryLabel;

        public ImpressionCategory() {
        }

        public long getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryLabel() {
            return categoryLabel;
        }
    }

    public interface ImpressionItem {
        long getItemId();
        boolean isTrackable();
        JSONObject getExtraJson();
    }

    /**
     * The outer key is the category id and the inner key is the item id. Each value is the entry
     * time in milliseconds, shared by all callers of the singleton.
     */
    private static final LongSparseArray<LongSparseArray<Long>> sCategoryImpressionMaps = new LongSparseArray<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addImpression(Context context, ImpressionCategory category, ImpressionItem item, boolean enter) {
        if (PatchProxy.isSupport(new Object[]{context, category, item, new Byte(enter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1760, new Class[]{Context.class, ImpressionCategory.class, ImpressionItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, category, item, new Byte(enter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1760, new Class[]{Context.class, ImpressionCategory.class, ImpressionItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Calls with a null category, a null item or an untrackable item are ignored without
        // touching the maps.
        if (category == null
                || item == null
                || !item.isTrackable())
            return;
        long itemId = item.getItemId();
        if (Logger.debug()) {
            if (enter) {
                Logger.d(TAG, "impression item id enter " + itemId);
            } else {
                Logger.d(TAG, "impression item id exit " + itemId);
            }
        }
        LongSparseArray<Long> impressionMap = sCategoryImpressionMaps.get(category.getCategoryId());
        // A category's map is created on its first impression and stays until exit clears
        // everything.
        if (impressionMap == null) {
            impressionMap = new LongSparseArray<Long>();
            sCategoryImpressionMaps.put(category.getCategoryId(), impressionMap);
        }
        long now = System.currentTimeMillis();
        if (enter) {
            // A second enter overwrites the first, so the stay is measured from the latest enter.
            impressionMap.put(item.getItemId(), now);
        } else {
            Long entered = impressionMap.get(item.getItemId());
            // An exit with no matching enter is ignored.
            if (entered != null) {
                impressionMap.remove(item.getItemId());
                long duration = now - entered;
                // For example, an item entered at 10000 and exited at 11000 has a duration of
                // 1000, which is not above the limit, so nothing is logged. An exit at 11001 would
                // be logged. The entry is removed in both cases.
                if (duration > MIN_DURATION_LIMIT) {
                    if (Logger.debug()) {
                        Logger.d(TAG, "impression item id " + itemId + " stay duration " + duration);
                    }
                    AppLogProxy.getInstance().onEventDurationWithExtra(context, category.getCategoryName(), category.getCategoryLabel(), item.getItemId(), duration, item.getExtraJson());
                }
            }
        }
    }

    public void exit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1761, new Class[0], Void.TYPE);
        } else {
            sCategoryImpressionMaps.clear();
        }
    }
}
