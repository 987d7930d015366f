/*
 * Maps numeric source types and content types to string names. getSourceName uses a fixed mapping
 * for a few known types and consults a static table only to choose between "discovery" and an
 * empty string, while getSourceNameOrEmpty returns the table's own text. setSourceNames replaces
 * that table, so both results depend on whether it has been called.
 */
package com.ss.android.girls.utils;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 来源名称
 */
public class SourceNameUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Shared static table, filled only by setSourceNames; it starts empty, so until then unknown
     * types map to "".
     */
    private static SparseArray<String> names = new SparseArray<>();

    public static String getSourceName(int sourceType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourceType)}, null, quickRedirect, true, 2484, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(sourceType)}, null, quickRedirect, true, 2484, new Class[]{Integer.TYPE}, String.class);
        } else if (sourceType == 1) {
            return "discovery";
        } else {
            if (sourceType == 2) {
                return "follow";
            } else if (sourceType == 10000) {
                return "profile";
            } else if (sourceType == 10001) {
                return "follower_list";
            } else if (sourceType == 10002) {
                return "following_list";
            } else if (sourceType == 10003) {
                return "comment";
            } else {
                if (sourceType == 10004) {
                    return "like";
                }
                // Configured types outside the fixed list all map to "discovery": after
                // setSourceNames({5: "search"}), getSourceName(5) is "discovery" and
                // getSourceName(6) is "".
                return containsSource(sourceType) ? "discovery" : "";
            }
        }
    }

    public static boolean containsSource(int sourceType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourceType)}, null, quickRedirect, true, 2485, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(sourceType)}, null, quickRedirect, true, 2485, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (names.get(sourceType, null) == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String getSourceNameOrEmpty(int sourceType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourceType)}, null, quickRedirect, true, 2486, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(sourceType)}, null, quickRedirect, true, 2486, new Class[]{Integer.TYPE}, String.class);
        }
        // Returns the configured text, such as "search" for 5 in the example above, and skips the
        // fixed mapping, so type 1 gives "" unless it is configured.
        String str = names.get(sourceType, null);
        if (str == null) {
            str = "";
        }
        return str;
    }

    public static void setSourceNames(SparseArray<String> sourceNames) {
        if (PatchProxy.isSupport(new Object[]{sourceNames}, null, quickRedirect, true, 2487, new Class[]{SparseArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sourceNames}, null, quickRedirect, true, 2487, new Class[]{SparseArray.class}, Void.TYPE);
            return;
        }
        // A null argument leaves the table untouched; otherwise it is cleared and refilled, so
        // types left out are dropped.
        if (sourceNames != null) {
            names.clear();
            for (int i = 0; i < sourceNames.size(); i++) {
                names.put(sourceNames.keyAt(i), sourceNames.valueAt(i));
            }
        }
    }

    /**
     * Content type 1 is "note", 2 is "video", and anything else gives "".
     */
    public static String getContentTypeName(int contentType) {
        switch (contentType) {
            case 1:
                return "note";
            case 2:
                return "video";
            default:
                return "";
        }
    }
}
