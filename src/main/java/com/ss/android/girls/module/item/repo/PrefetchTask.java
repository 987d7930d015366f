/*
 * Rewrites a list's saved feed on the device after a merge, putting the newly seen items first. It
 * loads the currently saved list; when that succeeds it stamps the given cursors, has-more true
 * and version 1 onto it, tops the new items up to 20 with the saved list's leading entries, and
 * saves the result as JSON. When the load fails it saves only the new items with the same cursors
 * and flags.
 */
package com.ss.android.girls.module.item.repo;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.item.model.ItemListData;
import com.ss.android.girls.module.item.store.ItemListCache;
import com.ss.android.girls.mvp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrefetchTask implements Runnable {

  public static ChangeQuickRedirect quickRedirect;

  final int listId;
  /**
   * Insertion-ordered map of item id to item built by mergeFeedItems; this task adds entries to
   * it.
   */
  final Map<Long, ItemBase> items;
  final FeedRepoManager owner;
  final long maxTime;
  final long minTime;

  PrefetchTask(FeedRepoManager owner, Map<Long, ItemBase> items, int listId, long maxTime,
      long minTime) {
    this.owner = owner;
    this.items = items;
    this.listId = listId;
    this.maxTime = maxTime;
    this.minTime = minTime;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1438, new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1438, new Class[0],
          void.class);
    } else {
      if (items != null) {
        // Loads the saved list through the owner's context, which setContext must already have
        // set.
        Response<ItemListData> response = ItemListCache.getInstance().loadItemList(owner.context, listId);
        if (response.isSuccess()) {
          ItemListData itemListData = response.getData();
          itemListData.setMaxTime(maxTime);
          itemListData.setMinTime(minTime);
          itemListData.setHasMore(true);
          itemListData.setVersion(1);
          int prefetchCount = 20;
          int currentSize = items.size();
          if (currentSize < prefetchCount) {
            List<ItemBase> data = itemListData.getData();
            try {
              int fillCount = prefetchCount - currentSize;
              // Example: 5 new items give fillCount 15, so saved entries 0 to 14 are added; if
              // only 8 are saved, data.get(8) throws and the map ends at 13.
              for (int i = 0; i < fillCount; i++) {
                ItemBase item = data.get(i);
                // A saved item whose id is already present replaces that value but keeps its
                // earlier place and does not grow the map, so the total can end below 20.
                items.put(((FeedItem) item).getItem().getId(), item);
              }
            } catch (Exception e) {
              // stop filling on the first missing or unusable entry
            }
          }
          List<ItemBase> itemList = new ArrayList<>();
          // The saved order is feed order: the new items first, then the old list's.
          itemList.addAll(items.values());
          itemListData.setData(itemList);
          String prefetchCache = new Gson().toJson(itemListData);
          ItemListCache.getInstance().saveItemList(owner.context, listId, prefetchCache);
        } else {
          // On a cache miss the saved record carries the new items, the cursors and has-more.
          ItemListData itemListData = new ItemListData();
          // Without a readable saved list no top-up is done, so only the new items are saved.
          itemListData.setData(new ArrayList<ItemBase>(items.values()));
          itemListData.setMaxTime(maxTime);
          itemListData.setMinTime(minTime);
          itemListData.setHasMore(true);
          itemListData.setVersion(1);
          String prefetchCache = new Gson().toJson(itemListData);
          ItemListCache.getInstance().saveItemList(owner.context, listId, prefetchCache);
        }
      }
    }
  }
}
