/*
 * Implements ItemRepository by forwarding each call to one of two singletons. Calls keyed by an
 * int code go to FeedRepoManager. Calls keyed by a user id, a ProfileBase or a long code go to
 * UserItemRepoManager. Every method first asks Robust's PatchProxy whether patchRedirect carries a
 * replacement for it; if so, the call is dispatched there and the manager is not touched. The only
 * field is the static patchRedirect, so instances hold no state of their own and all item state
 * lives in the two managers.
 */
package com.ss.android.girls.module.item.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.repo.ItemRepository;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.module.item.repo.FeedRepoManager;
import com.ss.android.girls.module.item.repo.UserItemRepoManager;
import com.ss.android.girls.mvp.Response;

import java.util.List;

public class ItemDelegate implements ItemRepository {
    /**
     * Static patch hook shared by every instance and never assigned in this class; when it carries
     * no patch for a method, that method runs its own forwarding body.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Response<List<ItemBase>> loadItems(int fetchType) {

        // The argument array, constant and type lists must stay identical to those passed to
        // accessDispatch below, since both calls describe the same method.
        if (!PatchProxy.isSupport(new Object[]{fetchType}, this, patchRedirect, false, 1490, new Class[]{Integer.TYPE}, Response.class)) {
            return FeedRepoManager.getInstance().loadFeedList(fetchType);
        }
        // The dispatcher returns a plain object, so the raw cast to Response is unchecked and the
        // list element type is not verified here.
        return (Response) PatchProxy.accessDispatch(new Object[]{fetchType}, this, patchRedirect, false, 1490, new Class[]{Integer.TYPE}, Response.class);

    }

    @Override
    public Response<List<ItemBase>> loadFavorites(int fetchType) {

        if (!PatchProxy.isSupport(new Object[]{fetchType}, this, patchRedirect, false, 1491, new Class[]{Integer.TYPE}, Response.class)) {
            // Despite the method name, this forwards to refreshFeed, so callers get whatever the
            // feed manager's refresh produces for fetchType.
            return FeedRepoManager.getInstance().refreshFeed(fetchType);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{fetchType}, this, patchRedirect, false, 1491, new Class[]{Integer.TYPE}, Response.class);

    }

    @Override
    public Response<List<ItemBase>> loadHistory(int fetchType) {

        if (!PatchProxy.isSupport(new Object[]{fetchType}, this, patchRedirect, false, 1492, new Class[]{Integer.TYPE}, Response.class)) {
            // Forwards to loadMore with the same fetchType, so paging behaviour is decided
            // entirely by FeedRepoManager.
            return FeedRepoManager.getInstance().loadMore(fetchType);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{fetchType}, this, patchRedirect, false, 1492, new Class[]{Integer.TYPE}, Response.class);

    }

    @Override
    public void removeItem(int fetchCode) {

        // Void methods invert the check: the patched path dispatches and returns early, otherwise
        // control falls through to the forwarding call.
        if (PatchProxy.isSupport(new Object[]{fetchCode}, this, patchRedirect, false, 1493, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchCode}, this, patchRedirect, false, 1493, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        FeedRepoManager.getInstance().clearCache(fetchCode);

    }

    @Override
    public void updateItemState(int fetchCode, ItemListener callback) {

        if (PatchProxy.isSupport(new Object[]{fetchCode, callback}, this, patchRedirect, false, 1494, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchCode, callback}, this, patchRedirect, false, 1494, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        // Registers the listener for fetchCode; updateFavoriteState removes it again, so both
        // calls must pass the same code and listener instance.
        FeedRepoManager.getInstance().addItemChangeListener(fetchCode, callback);

    }

    @Override
    public void updateFavoriteState(int fetchCode, ItemListener callback) {

        if (PatchProxy.isSupport(new Object[]{fetchCode, callback}, this, patchRedirect, false, 1495, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchCode, callback}, this, patchRedirect, false, 1495, new Class[]{Integer.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        FeedRepoManager.getInstance().removeItemChangeListener(fetchCode, callback);

    }

    @Override
    public ProfileBase getCurrentUser() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1496, new Class[0], ProfileBase.class)) {
            return (ProfileBase) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1496, new Class[0], ProfileBase.class);
        }
        // Returns whatever newUserKey produces, and may be a fresh key on each call rather than a
        // stored user.
        return UserItemRepoManager.getInstance().newUserKey();


    }

    @Override
    public Response<List<ItemBase>> loadItemsForUser(long userId, ProfileBase repoKey) {

        // The long id is boxed with Long.valueOf because PatchProxy only accepts an Object array.
        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(userId), repoKey}, this, patchRedirect, false, 1497, new Class[]{Long.TYPE, ProfileBase.class}, Response.class)) {
            // repoKey is dereferenced only on this unpatched path, so a null repoKey throws
            // NullPointerException here. The trailing 0 is shared by the three userId-based
            // methods, while the profile-based ones pass 1. For example, userId 42 with
            // getItemCount() of 20 becomes refreshItems(42, 20, 0).
            return UserItemRepoManager.getInstance().refreshItems(userId, repoKey.getItemCount(), 0);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{Long.valueOf(userId), repoKey}, this, patchRedirect, false, 1497, new Class[]{Long.TYPE, ProfileBase.class}, Response.class);

    }

    @Override
    public Response<List<ItemBase>> loadFavoritesForUser(long userId, ProfileBase repoKey) {

        if (!PatchProxy.isSupport(new Object[]{Long.valueOf(userId), repoKey}, this, patchRedirect, false, 1498, new Class[]{Long.TYPE, ProfileBase.class}, Response.class)) {
            // Same arguments as loadItemsForUser, but routed to loadMoreItems instead of
            // refreshItems.
            return UserItemRepoManager.getInstance().loadMoreItems(userId, repoKey.getItemCount(), 0);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{Long.valueOf(userId), repoKey}, this, patchRedirect, false, 1498, new Class[]{Long.TYPE, ProfileBase.class}, Response.class);

    }

    @Override
    public void recordHistoryForUser(long userId, ProfileBase repoKey) {

        if (PatchProxy.isSupport(new Object[]{Long.valueOf(userId), repoKey}, this, patchRedirect, false, 1499, new Class[]{Long.TYPE, ProfileBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(userId), repoKey}, this, patchRedirect, false, 1499, new Class[]{Long.TYPE, ProfileBase.class}, Void.TYPE);
            return;
        }
        // Clears the cache entry for the same (userId, count, 0) triple that the two loaders above
        // read.
        UserItemRepoManager.getInstance().clearCache(userId, repoKey.getItemCount(), 0);

    }

    @Override
    public Response<List<ItemBase>> loadItemsForProfile(ProfileBase repoKey) {

        if (!PatchProxy.isSupport(new Object[]{repoKey}, this, patchRedirect, false, 1500, new Class[]{ProfileBase.class}, Response.class)) {
            // The user id is read from getCurrentUserId at call time, so the result follows
            // whichever user the manager holds at that moment. Mode 1 keeps these calls apart from
            // the userId-based calls that pass 0.
            return UserItemRepoManager.getInstance().refreshItems(UserItemRepoManager.getInstance().getCurrentUserId(), repoKey.getItemCount(), 1);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{repoKey}, this, patchRedirect, false, 1500, new Class[]{ProfileBase.class}, Response.class);

    }

    @Override
    public Response<List<ItemBase>> loadFavoritesForProfile(ProfileBase repoKey) {

        if (!PatchProxy.isSupport(new Object[]{repoKey}, this, patchRedirect, false, 1501, new Class[]{ProfileBase.class}, Response.class)) {
            return UserItemRepoManager.getInstance().loadMoreItems(UserItemRepoManager.getInstance().getCurrentUserId(), repoKey.getItemCount(), 1);
        }
        return (Response) PatchProxy.accessDispatch(new Object[]{repoKey}, this, patchRedirect, false, 1501, new Class[]{ProfileBase.class}, Response.class);

    }

    @Override
    public void recordHistoryForProfile(ProfileBase repoKey) {

        if (PatchProxy.isSupport(new Object[]{repoKey}, this, patchRedirect, false, 1502, new Class[]{ProfileBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{repoKey}, this, patchRedirect, false, 1502, new Class[]{ProfileBase.class}, Void.TYPE);
            return;
        }
        // Pairs with the two profile loaders above: same current user id, same count and mode 1.
        UserItemRepoManager.getInstance().clearCache(UserItemRepoManager.getInstance().getCurrentUserId(), repoKey.getItemCount(), 1);

    }

    @Override
    public void addItemChangeCallback(long fetchCode, ItemListener callback) {

        if (PatchProxy.isSupport(new Object[]{Long.valueOf(fetchCode), callback}, this, patchRedirect, false, 1503, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(fetchCode), callback}, this, patchRedirect, false, 1503, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        // Takes a long code, unlike the int-keyed listener methods that go to FeedRepoManager, so
        // the two registries are separate.
        UserItemRepoManager.getInstance().addItemChangeCallback(fetchCode, callback);

    }

    @Override
    public void removeItemChangeCallback(long fetchCode, ItemListener callback) {

        if (PatchProxy.isSupport(new Object[]{Long.valueOf(fetchCode), callback}, this, patchRedirect, false, 1504, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(fetchCode), callback}, this, patchRedirect, false, 1504, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        // Removal only matches a callback added through addItemChangeCallback with the same code.
        UserItemRepoManager.getInstance().removeItemChangeCallback(fetchCode, callback);

    }
}
