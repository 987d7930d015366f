package com.ss.android.image;

/**
 * When ImageLoader may download: always, or on Wi-Fi only (unless a load is forced).
 */
public enum LoadImagePolicy {
    ALWAYS, WIFI_ONLY
}
