package com.ss.android.share.core.api;

/**
 * Common type of everything a sharer factory builds.
 */
public interface ShareletBase {
}
