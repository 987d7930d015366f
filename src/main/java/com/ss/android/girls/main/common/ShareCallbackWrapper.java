/*
 * Wraps a ShareCallback: a successful share with a positive item id queues an upload of action
 * type 2 through ActionUploader, and the result is then passed to the wrapped callback if there is
 * one.
 */
package com.ss.android.girls.main.common;

import com.ss.android.girls.share.channel.ShareCallback;

public class ShareCallbackWrapper implements ShareCallback {
    final ActionHelper helper;
    final long itemId;
    final ShareCallback callback;


    ShareCallbackWrapper(ActionHelper helper, long itemId, ShareCallback callback) {
        this.helper = helper;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        // Ids of zero or below skip the upload, but the callback still gets the result.
        if (success && itemId > 0) {
            ActionUploader.INSTANCE.uploadAction(itemId, 2);
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
