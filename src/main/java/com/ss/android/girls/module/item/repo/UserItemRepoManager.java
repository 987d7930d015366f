/*
 * Caches paged item lists per user id, per caller-issued key and per list type, and keeps each
 * list's paging cursor and has-more flag beside it; type 0 uses the works caches and any other
 * type the like caches. refreshItems clears one key's state and fetches the first page, while
 * loadMoreItems fetches the next page from the saved cursor and retries when de-duplication leaves
 * a page empty. Every fetched page passes through cleanAndCacheItems, which first saves cursor and
 * has-more and then drops items already cached under the same key. notifyItemChanged copies
 * updated fields into every cached copy of an item and posts it to a Handler, which calls the
 * listeners registered for the item's author. setContext must be called before any fetch, because
 * the network check and the error strings use the context.
 */
package com.ss.android.girls.module.item.repo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.module.item.R;
import com.ss.android.girls.module.item.model.ItemListData;
import com.ss.android.girls.module.item.store.ItemApi;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mvp.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UserItemRepoManager {
    /**
     * When PatchProxy.isSupport reports a replacement for a method on this holder, each method
     * passes its arguments to PatchProxy.accessDispatch and returns that result instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static UserItemRepoManager instance;
    private Context context;
    private ProfileRepo profileSession;

    /**
     * Works items: user id → caller key → item id → cached FeedItem. Each key from newUserKey gets
     * its own map, so holders of different keys for the same user page and de-duplicate
     * independently.
     */
    private ConcurrentHashMap<Long, SparseArray<ConcurrentHashMap<Long, FeedItem>>> worksItemCache = new ConcurrentHashMap<>();
    /**
     * Per user and key, the oldest minTime saved for the works list; 0 means nothing saved or
     * reset by a refresh.
     */
    private LongSparseArray<SparseLongArray> worksCursorCache = new LongSparseArray<>();
    /**
     * Per user and key, the last has-more flag for the works list; a key with no entry is treated
     * as having more.
     */
    private LongSparseArray<SparseBooleanArray> worksHasMoreCache = new LongSparseArray<>();

    /**
     * Same three-level layout as the works caches, used whenever type is anything but 0.
     */
    private ConcurrentHashMap<Long, SparseArray<ConcurrentHashMap<Long, FeedItem>>> likeItemCache = new ConcurrentHashMap<>();
    private LongSparseArray<SparseLongArray> likeCursorCache = new LongSparseArray<>();
    private LongSparseArray<SparseBooleanArray> likeHasMoreCache = new LongSparseArray<>();

    /**
     * Keyed by user id; dispatchItemChanged looks listeners up by the changed item's author id.
     */
    private LongSparseArray<List<ItemListener>> itemChangeListeners = new LongSparseArray<>();
    /**
     * Incremented before use, so the first key handed out is 1.
     */
    private AtomicInteger userKeySequence = new AtomicInteger(0);

    private Handler handler;

    private UserItemRepoManager() {
        // Handler() binds to the Looper of the thread running this constructor, which is the first
        // caller of getInstance, so change callbacks are delivered on that thread and it must have
        // a Looper.
        handler = new ItemChangeHandler();
    }

    /**
     * Only what 0 is handled, carrying the updated cached FeedItem in obj; any other code is
     * ignored.
     */
    private class ItemChangeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1474, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1474, new Class[]{Message.class}, Void.TYPE);
            } else {
                switch (msg.what) {
                    case 0:
                        FeedItem item = (FeedItem) msg.obj;
                        dispatchItemChanged(item);
                        break;
                }
            }
        }
    }

    /**
     * Wraps a key number from newUserKey in a ProfileBase so it can be returned as one; the number
     * is read back through getItemCount.
     */
    private static class UserKey extends ProfileBase {
        private int userKey;

        UserKey(int userKey) {
            this.userKey = userKey;
        }

        @Override
        public int getItemCount() {
            return userKey;
        }
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static UserItemRepoManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1475, new Class[0], UserItemRepoManager.class)) {
            return (UserItemRepoManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1475, new Class[0], UserItemRepoManager.class);
        }

        if (instance == null) {
            synchronized (UserItemRepoManager.class) {
                if (instance == null) {
                    instance = new UserItemRepoManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setProfileSession(ProfileRepo profileSession) {
        this.profileSession = profileSession;
    }

    /**
     * Returns 0 when no session is set or it holds no profile.
     */
    public long getCurrentUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1476, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1476, new Class[0], Long.TYPE);
        }

        if (profileSession == null || profileSession.getProfile() == null) {
            return 0;
        }
        return profileSession.getProfile().getUserId();
    }

    /**
     * No duplicate check: adding the same listener twice makes it called twice per change. The
     * first listener for a user creates that user's list.
     */
    public void addItemChangeCallback(long userId, ItemListener callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 1477, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 1477, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }

        Logger.i("UserItemRepoManager", "add item change callback for user " + userId);
        List<ItemListener> callbacks = itemChangeListeners.get(userId);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbacks.add(callback);
            itemChangeListeners.put(userId, callbacks);
        } else {
            callbacks.add(callback);
        }
    }

    /**
     * List.remove drops only the first matching occurrence; an emptied list stays in the map, and
     * unknown users are ignored.
     */
    public void removeItemChangeCallback(long userId, ItemListener callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 1478, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 1478, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }

        Logger.i("UserItemRepoManager", "remove item change callback for user " + userId);
        List<ItemListener> callbacks = itemChangeListeners.get(userId);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Each call returns a new key (1, 2, 3, …) that the caller passes back as userKey to
     * refreshItems, loadMoreItems and clearCache; the AtomicInteger keeps concurrent callers from
     * getting the same number.
     */
    public ProfileBase newUserKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1479, new Class[0], ProfileBase.class)) {
            return (ProfileBase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1479, new Class[0], ProfileBase.class);
        }

        int key = userKeySequence.addAndGet(1);
        Logger.i("UserItemRepoManager", "user key is " + key);
        return new UserKey(key);
    }

    /**
     * Type 0 selects the works maps and every other value selects the like maps; the two getters
     * below follow the same rule.
     */
    private ConcurrentHashMap<Long, SparseArray<ConcurrentHashMap<Long, FeedItem>>> getItemCache(int type) {
        return type == 0 ? worksItemCache : likeItemCache;
    }

    private LongSparseArray<SparseLongArray> getCursorCache(int type) {
        return type == 0 ? worksCursorCache : likeCursorCache;
    }

    private LongSparseArray<SparseBooleanArray> getHasMoreCache(int type) {
        return type == 0 ? worksHasMoreCache : likeHasMoreCache;
    }

    /**
     * Success needs a successful response with non-null data; the returned list is the page after
     * cleanAndCacheItems removed duplicates from it in place.
     */
    public Response<List<ItemBase>> refreshItems(long userId, int userKey, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), new Integer(type)}, this, changeQuickRedirect, false, 1480, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Response.class)) {
            return (Response<List<ItemBase>>) PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), new Integer(type)}, this, changeQuickRedirect, false, 1480, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Response.class);
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            return new Response<List<ItemBase>>(false, context.getString(R.string.network_unavailable), null);
        }

        Logger.i("UserItemRepoManager", "user id " + userId + " key " + userKey + " type " + type + " items refresh");
        // Clearing first means the page is compared against an empty map, so only repeats within
        // the page itself are dropped. For userId 0 or below clearCache does nothing, so earlier
        // items under that key remain.
        clearCache(userId, userKey, type);

        // refresh true makes getCursor store and return 0, so the request starts from the newest
        // items and saveCursorAndHasMore later takes the page's minTime unchanged.
        String url = buildItemsUrl(userId, userKey, true, type);
        Response<ItemListData> response = ItemApi.getInstance().parseItemData(context, url);
        if (response.isSuccess()) {
            ItemListData data = response.getData();
            if (data != null) {
                cleanAndCacheItems(userId, userKey, data, type);
                return new Response<>(true, response.getMessage(), data.getData());
            }
        }
        // Reached for a failed response and also for a successful one with null data.
        return new Response<List<ItemBase>>(false, response.getMessage(), null);
    }

    /**
     * The request is skipped only when a stored has-more flag of false exists for this key; with
     * no user array, or no entry for the key, get(userKey, true) yields true and it loads.
     */
    public Response<List<ItemBase>> loadMoreItems(long userId, int userKey, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), new Integer(type)}, this, changeQuickRedirect, false, 1481, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Response.class)) {
            return (Response<List<ItemBase>>) PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), new Integer(type)}, this, changeQuickRedirect, false, 1481, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Response.class);
        }

        Response<List<ItemBase>> response = null;
        SparseBooleanArray hasMoreCache = getHasMoreCache(type).get(userId);
        // Built before the has-more check; with refresh false getCursor only reads, so building an
        // unused URL changes no state.
        String url = buildItemsUrl(userId, userKey, false, type);
        if (hasMoreCache != null) {
            if (hasMoreCache.get(userKey, true)) {
                response = loadItemsWithRetry(userId, userKey, url, 0, type);
            } else {
                Logger.i("UserItemRepoManager", "user " + userId + " key " + userKey + " type " + type + " has no more items");
                response = new Response<List<ItemBase>>(false, context.getString(R.string.list_has_no_more), null);
            }
        } else {
            response = loadItemsWithRetry(userId, userKey, url, 0, type);
        }
        return response;
    }

    /**
     * Callers pass retried as 0 and each retry adds 1, so at most 3 retries (4 requests) run
     * before returning the retry_complete message. A failed response returns at once without
     * retrying.
     */
    private Response<List<ItemBase>> loadItemsWithRetry(long userId, int userKey, String url, int retried, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), url, new Integer(retried), new Integer(type)}, this, changeQuickRedirect, false, 1482, new Class[]{Long.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Response.class)) {
            return (Response<List<ItemBase>>) PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), url, new Integer(retried), new Integer(type)}, this, changeQuickRedirect, false, 1482, new Class[]{Long.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Response.class);
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            return new Response<List<ItemBase>>(false, context.getString(R.string.network_unavailable), null);
        }

        Logger.i("UserItemRepoManager", "user id " + userId + " key " + userKey + " type " + type + " items load more");
        Response<ItemListData> response = ItemApi.getInstance().parseItemData(context, url);
        if (response.isSuccess()) {
            ItemListData data = response.getData();
            // Runs before the emptiness check so the cursor is updated from this page even when
            // every item was a duplicate.
            cleanAndCacheItems(userId, userKey, data, type);
            // no data, or a page left empty by de-duplication while more remain: retry with the advanced cursor
            if (data == null || data.getHasMore() && com.bytedance.common.utility.collection.CollectionUtils.isEmpty(data.getData())) {
                if (retried < 3) {
                    // Rebuilt so it carries the cursor just saved; when data was null nothing was
                    // saved, so the same cursor is requested again.
                    url = buildItemsUrl(userId, userKey, false, type);
                    return loadItemsWithRetry(userId, userKey, url, retried + 1, type);
                }
                Logger.i("UserItemRepoManager", "user id " + userId + " key " + userKey + " type " + type + " load more retry complete");
                return new Response<List<ItemBase>>(false, context.getString(R.string.retry_complete), null);
            }

            // data is non-null here; its list can be empty when the server reports no more items,
            // and that still counts as success.
            return new Response<List<ItemBase>>(true, response.getMessage(), data.getData());
        }
        return new Response<List<ItemBase>>(false, response.getMessage(), null);
    }

    /**
     * Only cell type 1 entries are cast to FeedItem and checked; other entries stay in the list
     * untouched. Null data changes no state.
     */
    private void cleanAndCacheItems(long userId, int userKey, ItemListData data, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), data, new Integer(type)}, this, changeQuickRedirect, false, 1483, new Class[]{Long.TYPE, Integer.TYPE, ItemListData.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), data, new Integer(type)}, this, changeQuickRedirect, false, 1483, new Class[]{Long.TYPE, Integer.TYPE, ItemListData.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (data == null || com.bytedance.common.utility.collection.CollectionUtils.isEmpty(data.getData())) {
            Logger.i("UserItemRepoManager", "before clean data user id " + userId + " key " + userKey + " type " + type + " items data size is 0");
        } else {
            Logger.i("UserItemRepoManager", "before clean data user id " + userId + " key " + userKey + " type " + type + " items data size is " + data.getData().size());
        }
        if (data != null) {
            // Saved before de-duplication, so they follow the page as the server sent it.
            saveCursorAndHasMore(userId, userKey, data, type);

            ConcurrentHashMap<Long, SparseArray<ConcurrentHashMap<Long, FeedItem>>> itemCache = getItemCache(type);
            SparseArray<ConcurrentHashMap<Long, FeedItem>> userItemCache = itemCache.get(userId);
            ConcurrentHashMap<Long, FeedItem> items = null;
            // Missing levels are created on demand: a new user gets a new SparseArray holding a
            // fresh map for this key, while a known user without this key gets only the fresh map.
            if (userItemCache == null) {
                userItemCache = new SparseArray<>();
                items = new ConcurrentHashMap<>();
                userItemCache.put(userKey, items);
                itemCache.put(userId, userItemCache);
            } else {
                items = userItemCache.get(userKey);
                if (items == null) {
                    items = new ConcurrentHashMap<>();
                    userItemCache.put(userKey, items);
                }
            }

            List<ItemBase> itemList = data.getData();
            if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(itemList)) {
                Iterator itemiterator = itemList.iterator();
                while (itemiterator.hasNext()) {
                    ItemBase itemBase = (ItemBase) itemiterator.next();
                    if (itemBase.getCellType() == 1) {
                        FeedItem cacheItem = (FeedItem) itemBase;
                        // Duplicates are judged by item id against this key's map only. Example:
                        // cached ids {5, 7}, page [7, 9] → 7 is removed, 9 is stored, the list
                        // becomes [9].
                        FeedItem item = items.get(cacheItem.getItem().getId());
                        if (item != null) {
                            // Edits data's own list, which is the list the callers return.
                            itemiterator.remove();
                        } else {
                            items.put(cacheItem.getItem().getId(), cacheItem);
                            // Only items not yet cached under this key are forwarded to
                            // ItemRepoManager.
                            ItemRepoManager.getInstance().cacheItem(cacheItem);
                        }
                    }
                }
            }

            Logger.i("UserItemRepoManager", "after  clean data user id " + userId + " key " + userKey + " type " + type + " items data size is " + (itemList == null ? 0 : itemList.size()));
        }
    }

    /**
     * The cursor only moves backwards: a stored non-zero value is replaced by the smaller of it
     * and minTime. Example: stored 500, minTime 300 → 300; stored 500, minTime 700 → stays 500;
     * stored 0 with minTime 700 → 700.
     */
    private void saveCursorAndHasMore(long userId, int userKey, ItemListData data, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), data, new Integer(type)}, this, changeQuickRedirect, false, 1484, new Class[]{Long.TYPE, Integer.TYPE, ItemListData.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), data, new Integer(type)}, this, changeQuickRedirect, false, 1484, new Class[]{Long.TYPE, Integer.TYPE, ItemListData.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.i("UserItemRepoManager", "cache user post items response for user " + userId);
        // save cursor
        long cursor = data.getMinTime();
        LongSparseArray<SparseLongArray> cursorCache = getCursorCache(type);
        SparseLongArray cursorArray = cursorCache.get(userId);
        if (cursorArray == null) {
            cursorArray = new SparseLongArray();
            cursorArray.put(userKey, data.getMinTime());
            cursorCache.put(userId, cursorArray);
        } else {
            // SparseLongArray.get returns 0 for a missing key, so absent and reset cursors take
            // the same path.
            long c = cursorArray.get(userKey);
            if (c != 0) {
                cursor = Math.min(c, data.getMinTime());
            }
            cursorArray.put(userKey, cursor);
        }
        Logger.i("UserItemRepoManager", "user " + userId + " key " + userKey + " type " + type + " items cursor is " + cursor);

        // save has more
        Boolean hasMore = data.getHasMore();
        LongSparseArray<SparseBooleanArray> hasMoreCache = getHasMoreCache(type);
        SparseBooleanArray hasMoreArray = hasMoreCache.get(userId);
        if (hasMoreArray == null) {
            hasMoreArray = new SparseBooleanArray();
            hasMoreArray.put(userKey, hasMore);
            hasMoreCache.put(userId, hasMoreArray);
        } else {
            hasMoreArray.put(userKey, hasMore);
        }
        Logger.i("UserItemRepoManager", "user " + userId + " key " + userKey + " type " + type + " items has more is " + hasMore);
    }

    /**
     * On refresh it writes 0 for the key when the user already has a cursor array and returns 0;
     * otherwise it returns the saved cursor. Without a user array it returns 0 and writes nothing.
     */
    private long getCursor(long userId, int userKey, boolean refresh, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 1485, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 1485, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Long.TYPE);
        }

        long cursor = 0;
        LongSparseArray<SparseLongArray> cursorCache = getCursorCache(type);
        SparseLongArray cursorArray = cursorCache.get(userId);
        if (cursorArray != null) {
            if (refresh) {
                cursorArray.put(userKey, 0);
            } else {
                cursor = cursorArray.get(userKey);
            }
        }

        Logger.i("UserItemRepoManager", "user " + userId + " key " + userKey + " type " + type + " items cursor is " + cursor);
        return cursor;
    }

    /**
     * Type 0 sends the cursor as max_time together with user_id; other types send it as cursor and
     * pass no user id.
     */
    private String buildItemsUrl(long userId, int userKey, boolean refresh, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 1486, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 1486, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, String.class);
        }

        UrlBuilder urlBuilder;
        if (type == 0) {
            urlBuilder = new UrlBuilder("http://api.example/girls/item/user_works");
            urlBuilder.addParam("max_time", getCursor(userId, userKey, refresh, type));
            urlBuilder.addParam("user_id", userId);
        } else {
            urlBuilder = new UrlBuilder("http://api.example/girls/profile/like_items");
            urlBuilder.addParam("cursor", getCursor(userId, userKey, refresh, type));
        }

        return urlBuilder.toString();
    }

    /**
     * Copies relation, stats and author into every cached copy with the same id, in both type
     * caches and under every key of the author's user id, posting one message per copy, so a
     * listener can be called several times for one change. Items not cached for their author are
     * ignored.
     */
    public void notifyItemChanged(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 1487, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 1487, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }

        Logger.i("UserItemRepoManager", "item " + item.getItem().getId() + " notifyItemChanged");
        // i of 0 and 1 covers the works and like caches through getItemCache.
        for (int i = 0; i < 2; i++) {
            ConcurrentHashMap<Long, SparseArray<ConcurrentHashMap<Long, FeedItem>>> itemCache = getItemCache(i);
            SparseArray<ConcurrentHashMap<Long, FeedItem>> usersItems = itemCache.get(item.getItem().getAuthor().getUserId());

            if (usersItems == null) {
                continue;
            }

            int size = usersItems.size();
            for (int n = 0; n < size; n++) {
                ConcurrentHashMap<Long, FeedItem> items = usersItems.valueAt(n);

                if (items == null) {
                    continue;
                }

                FeedItem feedItem = items.get(item.getItem().getId());

                if (feedItem != null) {
                    // Fields are copied onto the cached instance, not replaced, so lists holding
                    // that instance see the new values.
                    feedItem.getItem().setRelation(item.getItem().getRelation());
                    feedItem.getItem().setStats(item.getItem().getStats());
                    feedItem.getItem().setAuthor(item.getItem().getAuthor());
                    items.put(feedItem.getItem().getId(), feedItem);

                    // Posting defers listener calls to the Handler's thread and returns at once;
                    // the message holds the cached copy, not the argument.
                    Message message = handler.obtainMessage(0);
                    message.obj = feedItem;
                    handler.sendMessage(message);
                    Logger.i("UserItemRepoManager", "notify user " + item.getItem().getAuthor().getUserId() + " with item " + feedItem.getItem().getId() + " changed");
                }
            }
        }
    }

    private void dispatchItemChanged(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 1488, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 1488, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }

        // Looked up when the message is handled, so the listener list as it stands then is what
        // gets called.
        List<ItemListener> callbacks = itemChangeListeners.get(item.getItem().getAuthor().getUserId());
        if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(callbacks)) {
            for (ItemListener l : callbacks) {
                l.onItemUpdated(item);
            }
        }
    }

    /**
     * Removes one key's items, has-more flag and cursor for one type, leaving other keys, the
     * other type and the user-level arrays in place. User ids of 0 or below are ignored.
     */
    public void clearCache(long userId, int userKey, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(userKey), new Integer(type)}, this, changeQuickRedirect, false, 1489, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(userKey), new Integer(type)}, this, changeQuickRedirect, false, 1489, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (userId <= 0) {
            return;
        }

        Logger.i("UserItemRepoManager", "clear type " + type + " cache for user " + userId + " and user key is " + userKey);
        SparseArray<ConcurrentHashMap<Long, FeedItem>> itemCache = getItemCache(type).get(userId);
        if (itemCache != null) {
            // Afterwards loadMoreItems for this key finds no has-more entry and loads from cursor
            // 0.
            itemCache.remove(userKey);
        }

        SparseBooleanArray hasMoreCache = getHasMoreCache(type).get(userId);
        if (hasMoreCache != null) {
            hasMoreCache.delete(userKey);
        }

        SparseLongArray cursorCache = getCursorCache(type).get(userId);
        if (cursorCache != null) {
            cursorCache.delete(userKey);
        }
    }
}
