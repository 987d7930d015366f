/*
 * Forwards a share-channel result to the feed cell's callback as a result for this item, with the
 * value 0 and the success flag; a null callback makes the result a no-op.
 */
package com.ss.android.girls.main.feed.depend;

import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.share.channel.ShareCallback;

public class LikeResultListener implements ShareCallback {
    final FeedCellDepend depend;
    final FeedActionCallback likeCallback;
    final long itemId;

    LikeResultListener(FeedCellDepend depend, FeedActionCallback callback, long itemId) {
        this.depend = depend;
        this.likeCallback = callback;
        this.itemId = itemId;
    }

    @Override
    public void onResult(boolean succ) {
        if (likeCallback != null) {
            likeCallback.onResult(itemId, 0, succ);
        }
    }
}
