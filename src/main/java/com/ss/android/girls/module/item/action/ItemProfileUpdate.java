/*
 * Copies a freshly loaded user profile into the author field of a cached item, then tells the item
 * repository the item changed. The item is found by the id given at construction, and the profile
 * is dropped when the cache lookup fails.
 */
package com.ss.android.girls.module.item.action;

import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.module.item.repo.ItemRepoManager;
import com.ss.android.girls.mvp.Response;

public class ItemProfileUpdate implements ProfileLoadListener {
    private  long itemId;
    public ItemProfileUpdate(long itemId){
        this.itemId = itemId;
    }
    @Override
    public void onProfileLoaded(User profile){
        Response<ItemBase> response = ItemRepoManager.getInstance().getCachedItem(itemId);
        if (response.isSuccess()){
            // The cast requires the cached entry for this id to be a FeedItem.
            FeedItem feedItem = (FeedItem) response.getData();
            feedItem.getItem().setAuthor(profile);
            // The notification comes after the author is replaced, so observers see the new
            // profile.
            ItemRepoManager.getInstance().notifyItemChanged(feedItem);
        }
    }
}
