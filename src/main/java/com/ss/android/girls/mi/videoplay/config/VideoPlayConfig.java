/*
 * Enum with the single constant CONFIG and a static patch hook field.
 */
package com.ss.android.girls.mi.videoplay.config;

import com.meituan.robust.ChangeQuickRedirect;

public enum VideoPlayConfig {
    CONFIG;

    public static ChangeQuickRedirect changeQuickRedirect;
}
