/*
 * Records which view type numbers this module handles, in a SparseBooleanArray filled once when
 * the class loads.
 */
package com.ss.android.girls.module.feedcell.video;

import android.util.SparseBooleanArray;

public class ViewTypeRegistry {
    private static SparseBooleanArray typeMap = new SparseBooleanArray();

    // View types handled by this module
    static {
        // Types 1 to 4 are the getLayoutId values of BottomBarViewHolder, TextContentViewHolder,
        // ImageGridViewHolder and DividerViewHolder.
        typeMap.put(2, true);
        typeMap.put(1, true);
        typeMap.put(4, true);
        typeMap.put(3, true);
        typeMap.put(5, true);
    }


    public static boolean isSupportedType(int type) {
        // An unregistered type returns the default, false.
        return typeMap.get(type, false);
    }
}
