/*
 * Keeps an in-memory, per-list cache of feed items and their paging cursors, and fetches feed
 * pages either from the local list cache or from the network. loadFeedList, refreshFeed and
 * loadMore all pass each page through mergeFeedItems, which updates the list's newest and oldest
 * times and has-more flag, drops items already cached, stores the rest and queues a PrefetchTask
 * to rewrite the saved list. Those stored times become the cursor of the next request URL.
 * notifyItemChanged copies changes into cached items and posts them through a Handler so
 * registered listeners are called on that Handler's thread. setContext must be called before any
 * load, since requests and error messages read from the context.
 */
package com.ss.android.girls.module.item.repo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.girls.mi.item.listener.ItemListener;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.item.R;
import com.ss.android.girls.module.item.model.ItemListData;
import com.ss.android.girls.module.item.store.ItemApi;
import com.ss.android.girls.module.item.store.ItemListCache;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.mvp.TaskManager;
import com.ss.android.girls.utils.BundleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedRepoManager {

  /**
   * When a Robust patch is installed for a method, PatchProxy.isSupport returns true and the call
   * is dispatched to the patch instead of the method body below; this holds for every method in
   * the class.
   */
  public static ChangeQuickRedirect quickRedirect;
  private static volatile FeedRepoManager instance;

  /**
   * Shared with PrefetchTask, which reads it to load and save the list cache.
   */
  Context context;
  //per list
  private ConcurrentHashMap<Integer, ConcurrentHashMap<Long, FeedItem>> itemsByList =
      new ConcurrentHashMap<>();
  /**
   * Absent until a list has merged its first page; loadMore only stops early on a stored false.
   */
  private ConcurrentHashMap<Integer, Boolean> hasMoreByList = new ConcurrentHashMap<>();
  private SparseIntArray pageIndexes = new SparseIntArray();
  /**
   * Newest item time seen per list, the cursor for refresh; SparseLongArray.get yields 0 for an
   * unseen list.
   */
  private SparseLongArray maxTimes = new SparseLongArray();
  /**
   * Oldest item time seen per list, the cursor for loadMore; 0 means none stored yet.
   */
  private SparseLongArray minTimes = new SparseLongArray();
  /**
   * Keyed by list id; notifyItemChanged only visits lists that have an entry here.
   */
  private SparseArray<List<ItemListener>> listeners = new SparseArray<>();
  /**
   * One lock object per list id, created on demand; clearCache leaves these in place.
   */
  private SparseArray<Object> listLocks = new SparseArray<>();
  /**
   * Built with no Looper, so it binds to the Looper of the thread that first called getInstance,
   * and listener callbacks run on that thread.
   */
  private Handler handler = new ItemChangeHandler();

  private FeedRepoManager() {
  }

  /**
   * Double-checked locking on the class with a volatile field, so only one instance is ever
   * published.
   */
  public static FeedRepoManager getInstance() {
    if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, 1440, new Class[]{},
        FeedRepoManager.class)) {
      return (FeedRepoManager) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true,
          1440, new Class[]{}, FeedRepoManager.class);
    }
    if (instance == null) {
      synchronized (FeedRepoManager.class) {
        if (instance == null) {
          instance = new FeedRepoManager();
        }
      }
    }
    return instance;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * The same listener can be added twice and would then be called twice per change.
   */
  public void addItemChangeListener(int listId, ItemListener listener) {
    if (PatchProxy.isSupport(new Object[]{listId, listener}, this, quickRedirect, false, 1441,
        new Class[]{int.class, ItemListener.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{listId, listener}, this, quickRedirect, false, 1441,
          new Class[]{int.class, ItemListener.class}, void.class);
      return;
    }
    Logger.i("FeedRepoManager", "add item change callback for list " + listId);
    List<ItemListener> listenerList = listeners.get(listId);
    if (listenerList == null) {
      listenerList = new ArrayList<>();
      listenerList.add(listener);
      listeners.put(listId, listenerList);
    } else {
      listenerList.add(listener);
    }
  }

  /**
   * Removes one occurrence; the list id stays in listeners even when its list becomes empty.
   */
  public void removeItemChangeListener(int listId, ItemListener listener) {
    if (PatchProxy.isSupport(new Object[]{listId, listener}, this, quickRedirect, false, 1442,
        new Class[]{int.class, ItemListener.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{listId, listener}, this, quickRedirect, false, 1442,
          new Class[]{int.class, ItemListener.class}, void.class);
      return;
    }
    Logger.i("FeedRepoManager", "remove item change callback for list " + listId);
    List<ItemListener> listenerList = listeners.get(listId);
    if (listenerList != null) {
      listenerList.remove(listener);
    }
  }

  /**
   * Synchronized on the instance so two threads asking for the same list always get the same lock
   * object.
   */
  private synchronized Object getListLock(int listId) {
    if (PatchProxy.isSupport(new Object[]{listId}, this, quickRedirect, false, 1443,
        new Class[]{int.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{listId}, this, quickRedirect, false, 1443,
          new Class[]{int.class}, Object.class);
    }
    Object lock;
    if (listLocks.get(listId) == null) {
      lock = new Object();
      listLocks.put(listId, lock);
    } else {
      lock = listLocks.get(listId);
    }
    return lock;
  }

  /**
   * Reads the page saved on the device rather than the network, and merges it as a refresh, so
   * has-more is reset to true.
   */
  public Response<List<ItemBase>> loadFeedList(int listId) {
    if (PatchProxy.isSupport(new Object[]{listId}, this, quickRedirect, false, 1444,
        new Class[]{int.class}, Response.class)) {
      return (Response<List<ItemBase>>) PatchProxy
          .accessDispatch(new Object[]{listId}, this, quickRedirect, false, 1444,
              new Class[]{int.class}, Response.class);
    }
    Response<ItemListData> response = ItemListCache.getInstance().loadItemList(context, listId);

    Response<List<ItemBase>> result;
    if (response.isSuccess()) {
      ItemListData data = response.getData();
      if (data != null) {
        mergeFeedItems(listId, response.getData(), true);
        result = new Response<>(true, response.getMessage(), data.getData(),
            BundleUtils.createBundle("has_more", data.getHasMore()));
        return result;
      }
    }

    // A failed or empty cache read still reports success, with an empty list and the cache
    // response's extras, so callers treat it as an empty feed.
    List<ItemBase> list = new ArrayList<>();

    result = new Response<>(true, "success", list, response.getExtra());

    return result;
  }

  /**
   * Fetches items newer than the list's maxTimes cursor; for a list never loaded the cursor is 0.
   */
  public Response<List<ItemBase>> refreshFeed(int listId) {
    if (PatchProxy.isSupport(new Object[]{listId}, this, quickRedirect, false, 1445,
        new Class[]{int.class}, Response.class)) {
      return (Response<List<ItemBase>>) PatchProxy
          .accessDispatch(new Object[]{listId}, this, quickRedirect, false, 1445,
              new Class[]{int.class}, Response.class);
    }
    Response<List<ItemBase>> result;

    // When the network is unavailable, no request is made and error_code 1 is returned.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      return new Response<>(false, context.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    }

    // Must run before the merge below, because the cursor is read from the times stored by earlier
    // merges.
    String url = buildFeedUrl(listId, true);

    Response<ItemListData> response =
        ItemApi.getInstance().parseItemListResponse(context, listId, url);

    Logger.i("FeedRepoManager", "list id " + listId + " refresh");

    if (response.isSuccess()) {
      ItemListData data = response.getData();
      if (data != null) {
        mergeFeedItems(listId, response.getData(), true);
        result = new Response<>(true, response.getMessage(), data.getData(),
            BundleUtils.createBundle("has_more", data.getHasMore()));
        return result;
      }
    }

    // Also reached when the request succeeds but carries no data; the message and extras come from
    // the API response.
    result = new Response<>(false, response.getMessage(), null, response.getExtra());
    return result;
  }

  /**
   * Submitted even when items is empty, so the saved list is still rewritten with the current
   * cursors.
   */
  private void prefetchMoreItems(int listId, Map<Long, ItemBase> items, long maxTime,
      long minTime) {
    if (PatchProxy.isSupport(
        new Object[]{listId, items, Long.valueOf(maxTime), Long.valueOf(minTime)}, this,
        quickRedirect, false, 1446,
        new Class[]{int.class, Map.class, long.class, long.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{listId, items, Long.valueOf(maxTime), Long.valueOf(minTime)}, this,
          quickRedirect, false, 1446,
          new Class[]{int.class, Map.class, long.class, long.class}, void.class);
      return;
    }
    TaskManager.getInstance().submitRunnable(new PrefetchTask(this, items, listId, maxTime,
        minTime));
  }

  /**
   * A list that has never merged a page has no stored flag and goes ahead with cursor 0.
   */
  public Response<List<ItemBase>> loadMore(int listId) {
    if (PatchProxy.isSupport(new Object[]{listId}, this, quickRedirect, false, 1447,
        new Class[]{int.class}, Response.class)) {
      return (Response<List<ItemBase>>) PatchProxy
          .accessDispatch(new Object[]{listId}, this, quickRedirect, false, 1447,
              new Class[]{int.class}, Response.class);
    }
    Boolean hasMore = hasMoreByList.get(listId);
    if (hasMore != null && hasMore == false) {
      Logger.i("FeedRepoManager", "list id " + listId + " has no more items");
      return new Response<>(false, context.getString(R.string.list_has_no_more), null,
          BundleUtils.createBundle("has_more", false));
    }

    String url = buildFeedUrl(listId, false);
    return requestFeed(listId, url, 0);
  }

  /**
   * Recursive: retry counts up from 0, so one call makes at most four network requests before
   * giving up.
   */
  private Response<List<ItemBase>> requestFeed(int listId, String url, int retry) {
    if (PatchProxy.isSupport(new Object[]{listId, url, retry}, this, quickRedirect, false, 1448,
        new Class[]{int.class, String.class, int.class}, Response.class)) {
      return (Response<List<ItemBase>>) PatchProxy
          .accessDispatch(new Object[]{listId, url, retry}, this, quickRedirect, false, 1448,
              new Class[]{int.class, String.class, int.class}, Response.class);
    }
    Response<List<ItemBase>> result;

    if (!NetworkUtils.isNetworkAvailable(context)) {
      return new Response<>(false, context.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    }

    Response<ItemListData> response =
        ItemApi.getInstance().parseItemListResponse(context, listId, url);

    if (response.isSuccess()) {
      ItemListData data = response.getData();
      mergeFeedItems(listId, data, false);
      // mergeFeedItems has already removed cached duplicates, so a page made up only of duplicates
      // counts as empty and is retried, unless the server reports no more items.
      if (data != null && (!data.getHasMore() || !CollectionUtils.isEmpty(data.getData()))) {
        result = new Response<>(response.isSuccess(), response.getMessage(), data.getData(),
            BundleUtils.createBundle("has_more", data.getHasMore()));
      } else {
        // nothing usable came back: try again from the updated cursor
        if (retry < 3) {
          // Rebuilt because the merge has moved minTimes to the oldest time of the page just read,
          // so the next request starts further back.
          url = buildFeedUrl(listId, false);
          return requestFeed(listId, url, retry + 1);
        } else {
          Logger.i("FeedRepoManager", "list id " + listId + " retry complete");
          // After the fourth empty page the call fails and reports has_more false, though
          // hasMoreByList keeps the value stored by the last merge.
          result = new Response<>(false, context.getString(R.string.retry_complete), null,
              BundleUtils.createBundle("has_more", false));
          return result;
        }
      }
    } else {
      result = new Response<>(false, response.getMessage(), null, response.getExtra());
    }

    return result;
  }

  /**
   * Mutates feedResponse in place: its times are replaced by the list's cumulative bounds and,
   * inside the loop, already-cached FeedItems are removed from its data list, which the callers
   * then return.
   */
  private void mergeFeedItems(int listId, ItemListData feedResponse, boolean refresh) {
    if (PatchProxy.isSupport(new Object[]{listId, feedResponse, Boolean.valueOf(refresh)}, this,
        quickRedirect, false, 1449,
        new Class[]{int.class, ItemListData.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{listId, feedResponse, Boolean.valueOf(refresh)}, this,
          quickRedirect, false, 1449,
          new Class[]{int.class, ItemListData.class, boolean.class}, void.class);
      return;
    }
    if (feedResponse != null && !CollectionUtils.isEmpty(feedResponse.getData())) {
      Logger.i("FeedRepoManager",
          "before clean data list id " + listId +
              " data size is " + feedResponse.getData().size());
    } else {
      Logger.i("FeedRepoManager", "before clean data list id " + listId + " data size is 0");
    }
    if (feedResponse != null) {
      // Runs before the per-list lock is taken and locks the instance itself, so the two locks are
      // never held in the opposite order here.
      updateListTimes(listId, feedResponse, refresh);

      // Serialises merges of the same list; different lists merge in parallel.
      synchronized (getListLock(listId)) {

        ConcurrentHashMap<Long, FeedItem> cachedItems = itemsByList.get(listId);
        List<ItemBase> data = feedResponse.getData();
        if (!CollectionUtils.isEmpty(data)) {
          if (cachedItems == null) {
            cachedItems = new ConcurrentHashMap<>();
            itemsByList.put(listId, cachedItems);
          }
          Map<Long, ItemBase> prefetchItems = new LinkedHashMap<>();
          Iterator<ItemBase> iterator = data.iterator();
          while (iterator.hasNext()) {
            ItemBase item = iterator.next();
            // cell type 1 holds a FeedItem; already cached items are dropped from the response
            if (item.getCellType() == 1) {
              FeedItem feedItem = (FeedItem) item;
              FeedItem oldItem = cachedItems.get(feedItem.getItem().getId());
              if (oldItem != null) {
                // The response loses the duplicate so the caller does not show it twice, but the
                // newer object still replaces the cached one below.
                iterator.remove();
              } else {
                prefetchItems.put(feedItem.getItem().getId(), feedItem);
              }
              // Items whose cell type is not 1 are left in the response untouched and never
              // cached.
              cachedItems.put(feedItem.getItem().getId(), feedItem);
              ItemRepoManager.getInstance().cacheItem(feedItem);
            }
          }
          // The times passed here are already the cumulative bounds written back by
          // updateListTimes.
          prefetchMoreItems(listId, prefetchItems, feedResponse.getMaxTime(),
              feedResponse.getMinTime());
        }
      }

      if (CollectionUtils.isEmpty(feedResponse.getData())) {
        Logger.i("FeedRepoManager", "after  clean data list id " + listId + " data size is 0");
      } else {
        Logger.i("FeedRepoManager",
            "after  clean data list id " + listId + " data size is " + feedResponse.getData()
                .size());
      }
    }
  }

  /**
   * Synchronized on the instance, like getCursor and the time removal in clearCache, so cursor
   * reads and writes do not interleave.
   */
  private synchronized void updateListTimes(int listId, ItemListData feedResponse,
      boolean refresh) {
    if (PatchProxy.isSupport(new Object[]{listId, feedResponse, Boolean.valueOf(refresh)}, this,
        quickRedirect, false, 1450,
        new Class[]{int.class, ItemListData.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{listId, feedResponse, Boolean.valueOf(refresh)}, this,
          quickRedirect, false, 1450,
          new Class[]{int.class, ItemListData.class, boolean.class}, void.class);
      return;
    }
    Logger.i("FeedRepoManager", "cache feed response for list " + listId);
    // Example: stored 0 and response 900 store 900; a later response of 800 keeps 900.
    long maxTime = Math.max(maxTimes.get(listId), feedResponse.getMaxTime());
    maxTimes.put(listId, maxTime);
    feedResponse.setMaxTime(maxTime);
    Logger.i("FeedRepoManager", "list " + listId + " max time is " + maxTime);
    // A stored value of 0 or less means none yet, so the response's value is taken as is; example:
    // stored 0 and response 500 store 500, then a response of 300 stores min(500, 300) = 300.
    long minTime = minTimes.get(listId) <= 0 ? feedResponse.getMinTime()
        : Math.min(minTimes.get(listId), feedResponse.getMinTime());
    minTimes.put(listId, minTime);
    feedResponse.setMinTime(minTime);
    Logger.i("FeedRepoManager", "list " + listId + " min time is " + minTime);
    //if refresh, reset has more to true
    if (refresh) {
      feedResponse.setHasMore(true);
    }
    // A refresh always stores true, so only load-more pages can mark the list as finished.
    hasMoreByList.put(listId, feedResponse.getHasMore());
    Logger.i("FeedRepoManager", "list " + listId + " has more is " + feedResponse.getHasMore());
  }

  /**
   * Returns the newest time for a refresh and the oldest for load-more, or 0 for a list without
   * stored times.
   */
  public synchronized long getCursor(int listId, boolean refresh) {
    if (PatchProxy.isSupport(new Object[]{listId, Boolean.valueOf(refresh)}, this, quickRedirect,
        false, 1451, new Class[]{int.class, boolean.class}, long.class)) {
      return ((Long) PatchProxy
          .accessDispatch(new Object[]{listId, Boolean.valueOf(refresh)}, this, quickRedirect,
              false, 1451, new Class[]{int.class, boolean.class}, long.class)).longValue();
    }
    if (refresh) {
      Logger.i("FeedRepoManager", "list " + listId + " cursor is " + maxTimes.get(listId));
      return maxTimes.get(listId);
    } else {
      Logger.i("FeedRepoManager", "list " + listId + " cursor is " + minTimes.get(listId));
      return minTimes.get(listId);
    }
  }

  /**
   * direction 1 asks for items newer than the cursor, direction 2 for older ones; list_type is the
   * list id as text.
   */
  private String buildFeedUrl(int listId, boolean refresh) {
    if (PatchProxy.isSupport(new Object[]{listId, Boolean.valueOf(refresh)}, this, quickRedirect,
        false, 1452, new Class[]{int.class, boolean.class}, String.class)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{listId, Boolean.valueOf(refresh)}, this, quickRedirect,
              false, 1452, new Class[]{int.class, boolean.class}, String.class);
    }
    UrlBuilder builder = new UrlBuilder("http://i.feed.example/girls/v2/stream");
    if (refresh) {
      builder.addParam("direction", 1);
    } else {
      builder.addParam("direction", 2);
    }
    builder.addParam("list_type", listId + "");
    builder.addParam("cursor", getCursor(listId, refresh));
    return builder.toString();
  }

  /**
   * Visits only lists that have listeners registered and that already cache this item id. Author,
   * stats and like relation are copied into the cached object in place.
   */
  public void notifyItemChanged(FeedItem item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 1453,
        new Class[]{FeedItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 1453,
          new Class[]{FeedItem.class}, void.class);
      return;
    }
    Logger.i("FeedRepoManager", "item " + item.getItem().getId() + " notifyItemChanged");
    // Walks a snapshot count of listener keys; lists with listeners but no cached items are
    // skipped.
    int count = listeners.size();
    for (int i = 0; i < count; i++) {
      int key = listeners.keyAt(i);
      ConcurrentHashMap<Long, FeedItem> list = itemsByList.get(key);
      if (list == null) {
        continue;
      }
      FeedItem oldItem = list.get(item.getItem().getId());
      if (oldItem != null) {
        oldItem.getItem().setAuthor(item.getItem().getAuthor());
        oldItem.getItem().setStats(item.getItem().getStats());
        oldItem.getItem().setRelation(item.getItem().getRelation());
        list.put(oldItem.getItem().getId(), oldItem);

        // Message what 0 is the only case ItemChangeHandler handles; arg1 carries the list id and
        // obj the updated cached item.
        Message message = handler.obtainMessage(0);
        message.arg1 = key;
        message.obj = oldItem;
        handler.sendMessage(message);
        Logger.i("FeedRepoManager",
            "notify list " + key + " with item " + oldItem.getItem().getId() + " changed");
      }
    }
  }

  /**
   * Called from ItemChangeHandler on the Handler's thread, in registration order of the listeners.
   */
  private void dispatchItemChanged(int listId, FeedItem item) {
    if (PatchProxy.isSupport(new Object[]{listId, item}, this, quickRedirect, false, 1454,
        new Class[]{int.class, FeedItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{listId, item}, this, quickRedirect, false, 1454,
          new Class[]{int.class, FeedItem.class}, void.class);
      return;
    }
    List<ItemListener> list = listeners.get(listId);
    if (!CollectionUtils.isEmpty(list)) {
      for (ItemListener listener : list) {
        listener.onItemUpdated(item);
      }
    }
  }

  /**
   * Negative list ids are ignored; listeners are removed too, so a screen must register again
   * after clearing.
   */
  public void clearCache(int listId) {
    if (PatchProxy.isSupport(new Object[]{listId}, this, quickRedirect, false, 1455,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{listId}, this, quickRedirect, false, 1455,
          new Class[]{int.class}, void.class);
      return;
    }
    if (listId >= 0) {
      Logger.i("FeedRepoManager", "clear cache for list " + listId);
      itemsByList.remove(listId);
      hasMoreByList.remove(listId);
      listeners.remove(listId);
      pageIndexes.delete(listId);
      // The times are removed under the instance lock because getCursor and updateListTimes read
      // and write them under it.
      synchronized (this) {
        minTimes.delete(listId);
        maxTimes.delete(listId);
      }
    }
  }

  /**
   * An inner class, so it can reach the outer instance's dispatchItemChanged.
   */
  private class ItemChangeHandler extends Handler {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 1439,
          new Class[]{Message.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 1439,
            new Class[]{Message.class}, void.class);
        return;
      }
      // Messages with any other what value are ignored.
      switch (msg.what) {
        case 0:
          int listId = msg.arg1;
          FeedItem item = (FeedItem) msg.obj;
          dispatchItemChanged(listId, item);
          break;
      }
    }
  }
}
