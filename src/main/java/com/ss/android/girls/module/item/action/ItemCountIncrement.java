/*
 * Adds one to the comment count of a cached item whenever a comment update is reported, then tells
 * the item repository that the item changed. The item is looked up by the id captured at
 * construction, and nothing happens when the cache lookup does not succeed.
 */
package com.ss.android.girls.module.item.action;

import com.ss.android.girls.mi.comment.callback.CommentCallback;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.item.repo.ItemRepoManager;
import com.ss.android.girls.mvp.Response;

public class ItemCountIncrement implements CommentCallback {
    private long itemId;
    public ItemCountIncrement(long itemId){
        this.itemId = itemId;
    }
    @Override
    public void onUpdated(){
        Response<ItemBase> response = ItemRepoManager.getInstance().getCachedItem(itemId);
        if (response.isSuccess()){
            // The cached ItemBase for this id is cast to FeedItem, so only FeedItem entries can be
            // updated here.
            FeedItem feedItem = (FeedItem) response.getData();
            int count = feedItem.getItem().getStats().getCommentCount();
            feedItem.getItem().getStats().setCommentCount(count + 1);
            // The count is changed in place first, so listeners told of the change read the new
            // value.
            ItemRepoManager.getInstance().notifyItemChanged(feedItem);
        }
    }
}
