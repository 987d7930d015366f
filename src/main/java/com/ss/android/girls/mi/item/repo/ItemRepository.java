/*
 * Declares the list-level item store, which loads feed items, favorites and history as Response
 * lists. Each list can be loaded by an int mode or state, by a user id together with a
 * ProfileBase, or by a profile. Change callbacks are added and removed per user id with an
 * ItemListener, and history is recorded either per user or per profile.
 */
package com.ss.android.girls.mi.item.repo;

import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mvp.Response;

import java.util.List;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.item.servicemodule.ItemRepoModule", packageName = "com.ss.android.girls.module_item_repo")
public interface ItemRepository {

    ProfileBase getCurrentUser();

    Response<List<ItemBase>> loadItems(int mode);

    Response<List<ItemBase>> loadItemsForUser(long userId, ProfileBase lastItem);

    Response<List<ItemBase>> loadItemsForProfile(ProfileBase currentUser);

    void updateItemState(int state, ItemListener profileListener);

    void addItemChangeCallback(long userId, ItemListener profileListener);

    Response<List<ItemBase>> loadFavorites(int state);

    Response<List<ItemBase>> loadFavoritesForUser(long userId, ProfileBase lastItem);

    Response<List<ItemBase>> loadFavoritesForProfile(ProfileBase currentUser);

    void updateFavoriteState(int state, ItemListener profileListener);

    void removeItemChangeCallback(long userId, ItemListener profileListener);

    Response<List<ItemBase>> loadHistory(int state);

    void recordHistoryForUser(long userId, ProfileBase profileBase);

    void recordHistoryForProfile(ProfileBase profileBase);

    /**
     * Takes a list position, while the other members key their work by user id, state or profile.
     */
    void removeItem(int position);

}
