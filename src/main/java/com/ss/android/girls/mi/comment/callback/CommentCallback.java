/*
 * Callback with one no-argument method, onUpdated, registered through
 * CommentRepository.observeComments.
 */
package com.ss.android.girls.mi.comment.callback;

public interface CommentCallback {
    void onUpdated();
}
