/*
 * Performs one like or unlike as a task submitted by LikeHelper. call() sets the item flag through
 * the helper's ItemController. On failure it posts a LikeFailureNotifier to the main-thread
 * Handler so the cell is reverted; on success it logs a "like" or "unlike" event.
 */
package com.ss.android.girls.main.feed.depend;

import android.content.Context;

import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.utils.SourceNameUtils;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class LikeTask implements Callable<Object> {
    final LikeHelper helper;
    final long itemId;
    final boolean like;
    final Context context;
    final FeedActionCallback likeCallback;
    final int sourcePage;
    final int itemType;
    final long authorId;

    LikeTask(LikeHelper helper, long itemId, boolean like, Context context,
             FeedActionCallback callback, int sourcePage, int contentType, long authorId) {
        this.helper = helper;
        this.itemId = itemId;
        this.like = like;
        this.context = context;
        this.likeCallback = callback;
        this.sourcePage = sourcePage;
        this.itemType = contentType;
        this.authorId = authorId;
    }

    @Override
    public Object call() throws Exception {

        // The cell has already applied the change optimistically, so only failure needs UI
        // feedback and success gets no callback.
        boolean success = helper.mItemRepoService.setItemFlag(itemId, like);
        if (!success) {
            helper.mHandler.post(new LikeFailureNotifier(this, success));
        } else {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("page_type", "list");
                if (sourcePage == 1) {
                    jsonParams.put("source_page", "discovery");
                } else if (sourcePage == 2) {
                    jsonParams.put("source_page", "follow");
                } else if (sourcePage == 10000) {
                    jsonParams.put("source_page", "profile");
                }
                jsonParams.put("source_page", SourceNameUtils.getSourceName(sourcePage));
                jsonParams.put("item_type", SourceNameUtils.getContentTypeName(itemType));
                jsonParams.put("item_id", itemId);
                jsonParams.put("author_id", authorId);
                // A JSON error here is swallowed, so the flag change stands but no event is
                // logged.
                AppLogProxy.getInstance().onEvent(like ? "like" : "unlike",
                        jsonParams);

            } catch (Exception e) {

            }
        }

        // The result carries nothing; outcomes are reported only through the Handler and the event
        // log.
        return null;
    }
}
