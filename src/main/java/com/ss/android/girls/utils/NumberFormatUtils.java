/*
 * Formats a count for display, shortening large values to one decimal with a Chinese unit suffix.
 */
package com.ss.android.girls.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumberFormatUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static String formatCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, quickRedirect, true, 2480, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, quickRedirect, true, 2480, new Class[]{Integer.TYPE}, String.class);
        } else if (count > 100000000) {
            return String.format("%.1f", new Object[]{Double.valueOf(((double) count) / 1.0E8d)}) + "亿";
        } else if (count > 10000) {
            return String.format("%.1f", new Object[]{Double.valueOf(((double) count) / 10000.0d)}) + "万";
        } else {
            return String.valueOf(count);
        }
    }
}
