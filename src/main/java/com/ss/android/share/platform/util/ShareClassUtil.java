package com.ss.android.share.platform.util;

public class ShareClassUtil {
    /**
     * True when type is target or a subtype of it.
     */
    public static boolean isAssignable(Class<?> type, Class<?> target) {
        return type != null && target != null && target.isAssignableFrom(type);
    }
}
