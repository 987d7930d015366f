package com.ss.android.share.sdk.model;

/**
 * A step a share controller may put before a share (ShareController.createMiddleware).
 */
public interface ShareMiddleware {
}
