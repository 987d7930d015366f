package com.ss.android.share.core.api;

/**
 * A sharer that can tell whether its platform app is there.
 */
public interface ShareHandler {
    boolean isAvailable();
}
