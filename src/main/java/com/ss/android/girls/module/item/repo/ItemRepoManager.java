/*
 * Keeps an in-memory cache of feed items keyed by item id and passes item changes on to per-item
 * listeners and to FeedRepoManager and UserItemRepoManager. Caller-side methods such as cacheItem,
 * postLike and postAction update the cache or call ItemApi, then post messages to a worker thread,
 * which adjusts counters on the cached object and calls notifyItemChanged again. Each change
 * notification is sent twice: once to the notify handler, which runs the listeners registered for
 * that id, and once to the worker thread, which forwards the item to the two other repo managers.
 * init, setProfileSession and setCommentCallback supply the context and collaborators that later
 * calls read.
 */
package com.ss.android.girls.module.item.repo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LongSparseArray;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.item.R;
import com.ss.android.girls.mi.comment.repo.CommentRepository;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.bean.ItemFlag;
import com.ss.android.girls.mi.item.model.bean.ItemStats;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.module.item.action.ItemCountIncrement;
import com.ss.android.girls.module.item.action.ItemProfileUpdate;
import com.ss.android.girls.module.item.store.ItemApi;
import com.ss.android.girls.mvp.Response;

import java.util.ArrayList;
import java.util.List;

public class ItemRepoManager {

    /**
     * Patch hook checked by PatchProxy.isSupport at the top of most methods, each under its own
     * numeric id; when a patch applies, the call goes through accessDispatch and the rest of the
     * body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ItemRepoManager instance;

    public static ItemRepoManager getInstance()
    {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 1458, new Class[0], ItemRepoManager.class)) {
            return (ItemRepoManager)PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 1458, new Class[0], ItemRepoManager.class);
        }
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (ItemRepoManager.class) {
                if (instance == null) {
                    instance = new ItemRepoManager();
                }
            }
        }
        return instance;
    }

    /**
     * The thread is started before its looper is wrapped, since getLooper waits until the looper
     * is prepared. The notify handler is built with no looper, so it binds to the thread that
     * first calls getInstance, and that thread must already have a looper.
     */
    private ItemRepoManager() {
        HandlerThread thread = new HandlerThread("Item_Repo_Thread");
        thread.start();
        workerHandler = new WorkerHandler(thread.getLooper());
        notifyHandler = new NotifyHandler();
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 1459, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 1459, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The stored context is used for the failure string in getCachedItem and for ItemApi calls
        // in loadItem and deleteItem, so init has to run before those.
        this.context = context;
        FeedRepoManager.getInstance().setContext(this.context);
        UserItemRepoManager.getInstance().setContext(this.context);
    }

    public void addItemChangeCallback(long itemId, ItemListener callback) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(itemId), callback}, this, changeRedirect, false, 1460, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId), callback}, this, changeRedirect, false, 1460, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        Logger.i("ItemRepoManager", "add item change callback for item " + itemId);
        // Listeners are kept per id in insertion order; adding the same listener twice makes it
        // run twice for each change.
        List list = itemCallbacks.get(itemId);
        if (list == null) {
            list = new ArrayList();
            list.add(callback);
            itemCallbacks.put(itemId, list);
        } else {
            list.add(callback);
        }
    }

    public void removeItemChangeCallback(long itemId, ItemListener callback) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(itemId), callback}, this, changeRedirect, false, 1461, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId), callback}, this, changeRedirect, false, 1461, new Class[]{Long.TYPE, ItemListener.class}, Void.TYPE);
            return;
        }
        Logger.i("ItemRepoManager", "remove item change callback for item " + itemId);
        // List.remove drops only the first equal entry, an emptied list stays in the map, and an
        // id with no list is a no-op.
        List list = itemCallbacks.get(itemId);
        if (list != null)
            list.remove(callback);
    }

    public void setCommentCallback(CommentRepository CommentRepository) {
        // loadItem registers comment observers through this repository, so it must be set before
        // any item is loaded.
        commentCallback = CommentRepository;
    }

    public void setProfileSession(ProfileRepo session) {
        if (PatchProxy.isSupport(new Object[]{session}, this, changeRedirect, false, 1462, new Class[]{ProfileRepo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{session}, this, changeRedirect, false, 1462, new Class[]{ProfileRepo.class}, Void.TYPE);
            return;
        }
        // cacheItem uses this repository the first time it sees an item id, so it must be set
        // before that.
        profileCallback = session;
        UserItemRepoManager.getInstance().setProfileSession(profileCallback);
    }

    /**
     * Null is ignored. Entries are keyed by the item id. The incoming object always replaces the
     * cached one, even when nothing differs, so later in-place counter updates apply to it.
     */
    public void cacheItem(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 1463, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 1463, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }
        if (item != null) {
            Logger.i("ItemRepoManager", "cache item " + item.getItem().getId() + " to ItemRepoManager");
            // Looked up before the store below, so the comparison is against the previous object.
            // For example, a cached like count of 10 against an incoming 11 sends a notification
            // that carries the incoming item.
            FeedItem i = cachedItem(item.getItem().getId());
            if (i != null) {
                ItemStats stats = item.getItem().getStats();
                ItemFlag flag = item.getItem().getRelation();
                // an already cached item counts as changed when its stats, flag or author follow state differ
                boolean changed = (!i.getItem().getStats().equals(stats)) || (!i.getItem().getRelation().equals(flag)) || (i.getItem().getAuthor().isFollowing() != item.getItem().getAuthor().isFollowing());
                if (changed) {
                    Logger.i("ItemRepoManager", "item " + item.getItem().getId() + " changed");
                    notifyItemChanged(item);
                }
            } else {
                // First time this id is seen: the author is saved to the profile repo, and an
                // ItemProfileUpdate for this item id is registered under the author's user id.
                User profile = item.getItem().getAuthor();
                Logger.i("ItemRepoManager", "add simple user " + profile.getUserId() + " to profile repo");
                profileCallback.saveUser(profile);
                profileCallback.registerCallback(profile.getUserId(), new ItemProfileUpdate(item.getItem().getId()));
            }
            // Both branches end here, after any notification, so the cache always ends up holding
            // the incoming object.
            storeItem(item.getItem().getId(), item);
        }
    }

    public void notifyItemChanged(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 1464, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 1464, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }
        Logger.i("ItemRepoManager", "item " + item.getItem().getId() + " notify item changed");
        // The listener message is queued first, but the two handlers run on different threads, so
        // nothing orders the listener callbacks against the forwarding to the other managers.
        Message msg = notifyHandler.obtainMessage(100);
        msg.obj = item;
        notifyHandler.sendMessage(msg);
        msg = workerHandler.obtainMessage(1);
        msg.obj = item;
        workerHandler.sendMessage(msg);
    }

    private void persistItem(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, 1465, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, 1465, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Runs on the worker thread for message 1 and forwards the changed item to the feed and
        // user-item managers.
        FeedItem item = (FeedItem) message.obj;
        FeedRepoManager.getInstance().notifyItemChanged(item);
        UserItemRepoManager.getInstance().notifyItemChanged(item);
    }

    public boolean postLike(boolean postLike, long itemId) {
        // Stays false, with no network call, when the item is not cached or lacks its item or
        // author, because the like request needs the author's user id. The request runs on the
        // calling thread, and the local flag and count change only after it succeeds, later on the
        // worker thread.
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(postLike ? (byte) 1 : (byte) 0), Long.valueOf(itemId)}, this, changeRedirect, false, 1466, new Class[]{Boolean.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{Byte.valueOf(postLike ? (byte) 1 : (byte) 0), Long.valueOf(itemId)}, this, changeRedirect, false, 1466, new Class[]{Boolean.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            FeedItem item;
            if ((item = cachedItem(itemId)) == null) {
            } else if (item.getItem() == null) {
            } else if (item.getItem().getAuthor() == null) {
            } else {
                Logger.i("ItemRepoManager", "post like " + postLike + " for item " + itemId);
                result = ItemApi.getInstance().sendLikeAction(postLike, itemId, item.getItem().getAuthor().getUserId());
                if (result) {
                    Message msg = workerHandler.obtainMessage(2);
                    msg.obj = Long.valueOf(itemId);
                    // 4 = like, 5 = unlike
                    msg.arg1 = postLike ? 4 : 5;
                    workerHandler.sendMessage(msg);
                }
            }
        }
        return result;
    }

    private void applyLikeChange(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, 1467, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, 1467, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Runs on the worker thread for message 2 and changes the cached object in place. Example:
        // a like (arg1 4) on an item with 10 likes sets the flag and stores 11, while an unlike
        // (arg1 5) clears the flag and stores 9. An id missing from the cache is skipped without
        // any notification.
        long itemId = ((Long) message.obj).longValue();
        int type = message.arg1;
        FeedItem item = cachedItem(itemId);
        if (item == null) {
            return;
        }
        item.getItem().getRelation().setFlagged(type == 4);
        int likeCount = item.getItem().getStats().getLikeCount();
        if (type == 4)
            likeCount++;
        else
            likeCount--;
        item.getItem().getStats().setLikeCount(likeCount);
        notifyItemChanged(item);
    }

    public boolean postAction(long itemId, int type) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(itemId), Integer.valueOf(type)}, this, changeRedirect, false, 1468, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId), Integer.valueOf(type)}, this, changeRedirect, false, 1468, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            // Unlike postLike, the report request is sent even when the item is not cached; the
            // counter update is queued only when the request succeeds.
            Logger.i("ItemRepoManager", "post action " + type + " for item " + itemId);
            boolean result = ItemApi.getInstance().sendReportAction(itemId, type);
            if (result) {
                Message msg = workerHandler.obtainMessage(3);
                msg.arg1 = type;
                msg.obj = Long.valueOf(itemId);
                workerHandler.sendMessage(msg);
            }
            return result;
        }
    }

    private void applyActionMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, 1469, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, 1469, new Class[]{Message.class}, Void.TYPE);
            return;
        }

        // Runs on the worker thread for message 3; an id missing from the cache returns before any
        // notification.
        int type = message.arg1;
        long itemId = (Long)message.obj;
        FeedItem item = cachedItem(itemId);
        if (item == null) {
            return;
        }
        int count;
        // each action type increments its own counter in the item stats
        switch (type) {
            // An unknown action type changes no counter, yet the notification below still goes
            // out.
            default:
                break;

            case 1:
                count = item.getItem().getStats().getGoDetailCount();
                count++;
                item.getItem().getStats().setGoDetailCount(count);
                break;

            // Example: an item with a play count of 7 and action type 2 ends with 8.
            case 2:
                count = item.getItem().getStats().getPlayCount();
                count++;
                item.getItem().getStats().setPlayCount(count);
                break;

            case 3:
                count = item.getItem().getStats().getShareCount();
                count++;
                item.getItem().getStats().setShareCount(count);
                break;
        }
        notifyItemChanged(item);
    }

    public Response<ItemBase> getCachedItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(itemId)}, this, changeRedirect, false, 1470, new Class[]{Long.TYPE}, Response.class)) {
            return (Response<ItemBase>) PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId)}, this, changeRedirect, false, 1470, new Class[]{Long.TYPE}, Response.class);
        }
        // Answers from the cache only, never from the network; a miss yields an unsuccessful
        // response with the localized action_fail message and null data.
        ItemBase item = (ItemBase)cachedItem(itemId);
        if (item == null)
            return new Response<ItemBase>(false, context.getString(R.string.action_fail), null);
        else
            return new Response<ItemBase>(true, "success", item);
    }

    public Response<ItemBase> loadItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(itemId)}, this, changeRedirect, false, 1471, new Class[]{Long.TYPE}, Response.class)) {
            return (Response<ItemBase>) PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId)}, this, changeRedirect, false, 1471, new Class[]{Long.TYPE}, Response.class);
        }
        // A miss fetches the detail through ItemApi on the calling thread, caches it only on
        // success, and returns the fetch response unchanged either way. Every successful load,
        // cached or fetched, registers a new ItemCountIncrement with the comment repository for
        // this id.
        ItemBase item = (ItemBase)cachedItem(itemId);
        if (item == null) {
            Response<ItemBase> result = ItemApi.getInstance().fetchItemDetail(context, itemId);
            if (result.isSuccess()) {
                cacheItem((FeedItem)result.getData());
                commentCallback.observeComments(itemId, new ItemCountIncrement(itemId));
            }
            return result;
        } else {
            commentCallback.observeComments(itemId, new ItemCountIncrement(itemId));
            return new Response<ItemBase>(true, "success", item);
        }
    }

    private void notifyCallbacks(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 1472, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 1472, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }
        // Runs on the notify handler's thread for message 100; a null or empty listener list means
        // no listener is called.
        Logger.i("ItemRepoManager", "notify item " + item.getItem().getId() + " changed");
        List<ItemListener> callbacks = itemCallbacks.get(item.getItem().getId());
        if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(callbacks)) {
            for (ItemListener callback : callbacks)
                callback.onItemUpdated(item);
        }
    }

    public Response<Object> deleteItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(itemId)}, this, changeRedirect, false, 1473, new Class[]{Long.TYPE}, Response.class)) {
            return (Response<Object>) PatchProxy.accessDispatch(new Object[]{Long.valueOf(itemId)}, this, changeRedirect, false, 1473, new Class[]{Long.TYPE}, Response.class);
        }
        // Only asks the server to delete and logs the outcome; the cached entry and its listeners
        // are left as they are.
        Logger.i("ItemRepoManager", "try to delete item " + itemId);
        Response<Object> result = ItemApi.getInstance().deleteItem(context, itemId);
        Logger.i("ItemRepoManager", "delete item " + itemId + " " + result.isSuccess());
        return result;
    }

    private FeedItem cachedItem(long itemId) {
        // Reads and writes of items lock on the array itself, because the worker thread and
        // callers reach it from different threads.
        synchronized (items) {
            return items.get(itemId);
        }
    }

    private void storeItem(long itemId, FeedItem item) {
        // Replaces any entry under the same id.
        synchronized (items) {
            items.put(itemId, item);
        }
    }

    /**
     * Latest FeedItem object per id; like and action updates change these objects in place rather
     * than storing copies.
     */
    private LongSparseArray<FeedItem> items = new LongSparseArray<>();
    /**
     * Listener lists per item id, filled by callers and read on the notify handler's thread.
     */
    private LongSparseArray<List<ItemListener>> itemCallbacks = new LongSparseArray<>();
    // runs persistence and counter updates on the "Item_Repo_Thread" looper
    private Handler workerHandler;
    // delivers item change callbacks on the creating thread's looper
    private Handler notifyHandler;
    private Context context;
    private ProfileRepo profileCallback;
    private CommentRepository commentCallback;

    /**
     * Handles messages one at a time on the worker thread, so like and action counter updates
     * never run at the same time as each other.
     */
    private class WorkerHandler extends Handler {
        public static ChangeQuickRedirect changeRedirect;

        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 1456, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 1456, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Code 1 forwards a change, 2 applies a like or unlike, 3 bumps an action counter; 2
            // and 3 end in notifyItemChanged, which queues a 1 behind them.
            switch (msg.what) {
                case 1: {
                    persistItem(msg);
                    break;
                }
                case 2: {
                    applyLikeChange(msg);
                    break;
                }
                case 3: {
                    applyActionMessage(msg);
                    break;
                }
            }
        }
    }

    private class NotifyHandler extends Handler {
        /**
         * Patch hook for this handler's handleMessage, separate from the outer class's hook.
         */
        public static ChangeQuickRedirect changeRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 1457, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 1457, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Only code 100 is handled; it passes the item to notifyCallbacks on this handler's
            // thread.
            switch (msg.what) {
                case 100: {
                    notifyCallbacks((FeedItem) msg.obj);
                    break;
                }
            }
        }
    }
}
