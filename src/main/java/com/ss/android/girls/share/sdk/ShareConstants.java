/*
 * Mutable static share settings: the platform key that ShareConfig returns, and a thumbnail size.
 */
package com.ss.android.girls.share.sdk;

public final class ShareConstants {
    public static String appId = "YOUR_WEIBO_APP_KEY";
    public static int thumbSize = 400;
}
