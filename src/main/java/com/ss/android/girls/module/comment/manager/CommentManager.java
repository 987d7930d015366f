/*
 * Singleton that pages an item's comments through CommentService, keeping separate state per item
 * id and per key: the comments already seen (by comment id), the running request offset and the
 * last has-more flag. createProfile hands out increasing keys so that separate users of the same
 * item page independently. fetchComments checks the cached has-more flag first. fetchPage then
 * requests from the stored offset, caches the page and retries when a page comes back empty while
 * more remain. postComment adds a new comment to the same cache and notifies the item's registered
 * callback, and clearCache drops one key's state. The context from setContext feeds network checks
 * and messages, so it must be set before fetching or posting.
 */
package com.ss.android.girls.module.comment.manager;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.comment.callback.CommentCallback;
import com.ss.android.girls.mi.comment.model.Comment;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.module.comment.R;
import com.ss.android.girls.module.comment.model.CommentList;
import com.ss.android.girls.module.comment.service.CommentService;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.utils.BundleUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责具体评论业务的相关操作
 */

public class CommentManager {

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile CommentManager instance;

    /**
     * Item id to key to comment id to comment. It is used to drop comments already returned for
     * the same item and key.
     */
    private LongSparseArray<SparseArray<LongSparseArray<Comment>>> commentCache;
    /**
     * Item id to key to the has-more flag of the last page. A key with no entry is treated as
     * having more.
     */
    private LongSparseArray<SparseBooleanArray> hasMoreCache;
    /**
     * Item id to key to the number of comments received so far, which is sent as the next request
     * offset. Duplicates are counted too.
     */
    private LongSparseArray<SparseIntArray> offsetCache;
    /**
     * One callback per item id. Registering again for the same item replaces the earlier callback.
     */
    private LongSparseArray<CommentCallback> callbacks;

    /**
     * The first createProfile call yields key 1, and each later call yields the next integer.
     */
    private final AtomicInteger nextKey = new AtomicInteger(0);
    private Context context;


    private CommentManager() {
        commentCache = new LongSparseArray<>();
        hasMoreCache = new LongSparseArray<>();
        offsetCache = new LongSparseArray<>();
        callbacks = new LongSparseArray<>();
    }

    /**
     * Double-checked locking. The lock stops two threads from building two managers when both see
     * null.
     */
    public static CommentManager getInstance() {
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }

        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The fresh key leaves this method only through the returned profile's getItemCount.
     */
    public ProfileBase createProfile() {
        int key = nextKey.addAndGet(1);
        Logger.i("CommentRepoManager", "detail activity key is " + key);
        return new KeyedProfile(key);
    }

    public void registerCallback(long itemId, CommentCallback callback) {
        callbacks.put(itemId, callback);
    }

    /**
     * Fails early with has_more false when the last page for this item and key said there was no
     * more. The default of true covers a key that was never fetched.
     */
    public Response<List<Comment>> fetchComments(long itemId, int key) {
        SparseBooleanArray hasMoreArray = hasMoreCache.get(itemId);
        if (hasMoreArray != null) {
            if (!hasMoreArray.get(key, true)) {
                Logger.i("CommentRepoManager", "itemId id " + itemId + " key " + key + " has no more comments");
                return new Response<>(false, context.getString(R.string.no_more_comments), null,
                        BundleUtils.createBundle("has_more", false));
            } else {
                return fetchPage(itemId, key, 0);
            }
        } else {
            return fetchPage(itemId, key, 0);
        }
    }

    private Response<List<Comment>> fetchPage(long itemId, int key, int retryCount) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return new Response<>(false, context.getString(R.string.network_unavailable), null,
                    BundleUtils.createBundle("error_code", 1));
        }

        SparseIntArray offsetArray = offsetCache.get(itemId);
        // SparseIntArray.get returns 0 for a missing key, so a new key starts at offset 0.
        int offset = offsetArray == null ? 0 : offsetArray.get(key);
        Response<CommentList> response = CommentService.getInstance().fetchComments(context, itemId, offset);

        if (response.isSuccess()) {
            CommentList data = response.getData();
            // Caching happens before the emptiness check because it both advances the offset and
            // strips duplicates from data's list in place.
            cacheComments(itemId, key, data);

            // 有更多数据但本页全部重复时重新请求，最多重试3次
            if (data == null || (data.hasMore() && CollectionUtils.isEmpty(data.getComments()))) {
                // cacheComments has already advanced the offset by the raw page size, so a retry
                // asks for the next page. With retryCount running from 0 to 3, there are at most
                // four requests before the call gives up with has_more false. Null data also lands
                // here, but it leaves the offset unchanged.
                if (retryCount < 3) {
                    return fetchPage(itemId, key, retryCount + 1);
                } else {
                    Logger.i("CommentRepoManager", "itemId id " + itemId + " key " + key + " retry complete");
                    return new Response<>(false, context.getString(R.string.retry_complete), null,
                            BundleUtils.createBundle("has_more", false));
                }
            } else {
                // A page that is empty and reports no more data still counts as a success, with an
                // empty or null list.
                return new Response<>(true, "success", data.getComments(),
                        BundleUtils.createBundle("has_more", data.hasMore()));
            }
        } else {
            // Service failures pass through the service's message and extras and leave the cache
            // untouched.
            return new Response<>(false, response.getMessage(), null, response.getExtra());
        }
    }

    /**
     * Edits data's comment list in place: comments whose id is already cached for this item and
     * key are removed, and new ones are recorded. For example, with ids {1,2} cached, the page
     * [2,3] becomes [3] and id 3 is cached.
     */
    private void cacheComments(long itemId, int key, CommentList data) {
        if (data != null && !CollectionUtils.isEmpty(data.getComments())) {
            Logger.i("CommentRepoManager", "before clean data item id " + itemId +
                    " key " + key + " data size is " + data.getComments().size());
        } else {
            Logger.i("CommentRepoManager", "before clean data item id " + itemId + " key " + key + " data size is 0");
        }

        // Null data leaves the offset and the has-more flag unchanged.
        if (data == null) {
            return;
        }

        // 保存偏移量和是否有更多数据
        saveOffsetAndHasMore(itemId, key, data);

        // 清洗数据
        SparseArray<LongSparseArray<Comment>> map = commentCache.get(itemId);
        LongSparseArray<Comment> commentArray;
        // The per-item and per-key maps are created lazily on first use.
        if (map == null) {
            map = new SparseArray<>();
            commentArray = new LongSparseArray<>();
            map.put(key, commentArray);
            commentCache.put(itemId, map);
        } else {
            commentArray = map.get(key);
            if (commentArray == null) {
                commentArray = new LongSparseArray<>();
                map.put(key, commentArray);
            }
        }

        List<Comment> comments = data.getComments();
        if (!CollectionUtils.isEmpty(comments)) {
            Iterator<Comment> it = comments.iterator();
            while (it.hasNext()) {
                Comment comment = it.next();
                Comment thisComment = commentArray.get(comment.getId());
                if (thisComment != null) {  // 有这条评论了
                    it.remove();
                } else {
                    commentArray.put(comment.getId(), comment);
                }
            }
        }

        Logger.i("CommentRepoManager", "after  clean data item id " + itemId +
                " key " + key + " data size is " + data.getComments().size());
    }

    /**
     * The offset grows by the page size before duplicates are removed; for example, pages of 20
     * and then 15 give an offset of 35. The has-more flag is overwritten with the latest page's
     * value.
     */
    private void saveOffsetAndHasMore(long itemId, int key, CommentList data) {
        // update offset
        SparseIntArray array = offsetCache.get(itemId);
        if (array == null) {
            array = new SparseIntArray();
            array.put(key, data.getComments() == null ? 0 : data.getComments().size());
            offsetCache.put(itemId, array);
        } else {
            int offset = array.get(key);
            offset += (data.getComments() == null ? 0 : data.getComments().size());
            array.put(key, offset);
        }
        Logger.i("CommentRepoManager", "item " + itemId + " key " + key + " post items offset is " + array.get(key));

        // update has more
        Boolean hasMore = data.hasMore();
        SparseBooleanArray hasMoreArray = hasMoreCache.get(itemId);
        if (hasMoreArray == null) {
            hasMoreArray = new SparseBooleanArray();
            hasMoreArray.put(key, hasMore);
            hasMoreCache.put(itemId, hasMoreArray);
        } else {
            hasMoreArray.put(key, hasMore);
        }

        Logger.i("CommentRepoManager", "item " + itemId + " key " + key + " post items has more is " + hasMore);
    }


    /**
     * On success with a comment, the response is rebuilt as a plain success, dropping the
     * service's message and extras. The comment is cached under this item and key so that a later
     * page containing the same id drops it as a duplicate, and then the item's callback is
     * notified. The offset is not advanced.
     */
    public Response<Comment> postComment(long itemId, int key, String text) {
        Response<Comment> response;
        // Without network, error_code 1 is returned, matching fetchPage.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            response = new Response<>(false, context.getString(R.string.network_unavailable), null,
                    BundleUtils.createBundle("error_code", 1));

        } else {
            response = CommentService.getInstance().postComment(context, itemId, text);
            if (response.isSuccess()) {
                Comment data = response.getData();
                if (data != null) {
                    response = new Response<>(true, "success", data);
                    SparseArray<LongSparseArray<Comment>> map = commentCache.get(itemId);
                    LongSparseArray<Comment> commentArray;
                    if (map == null) {
                        map = new SparseArray<>();
                        commentArray = new LongSparseArray<>();
                        map.put(key, commentArray);
                        commentCache.put(itemId, map);
                    } else {
                        commentArray = map.get(key);
                        if (commentArray == null) {
                            commentArray = new LongSparseArray<>();
                            map.put(key, commentArray);
                        }
                    }

                    commentArray.put(response.getData().getId(), response.getData());
                    notifyCallback(itemId);
                }
            }
        }

        Logger.i("CommentRepoManager", "post comment " + text + " to item " + itemId + " key " + key + " " + response.isSuccess());
        return response;
    }

    private void notifyCallback(long itemId) {
        CommentCallback callback = callbacks.get(itemId);
        if (callback != null) {
            callback.onUpdated();
        }
    }

    /**
     * Negative item ids are ignored. The item's callback is removed only when none of its keys
     * still has cached comments. Item-level entries in the outer arrays stay in place.
     */
    public void clearCache(long itemId, int key) {
        if (itemId < 0) {
            return;
        }

        Logger.i("CommentRepoManager", "clear cache for item " + itemId + " and key is " + key);

        SparseArray<LongSparseArray<Comment>> map = commentCache.get(itemId);
        if (map != null) {
            map.remove(key);
        }
        if (map == null || map.size() == 0) {
            callbacks.remove(itemId);
        }

        SparseBooleanArray hasMoreArray = hasMoreCache.get(itemId);
        if (hasMoreArray != null) {
            hasMoreArray.delete(key);
        }

        SparseIntArray offsetArray = offsetCache.get(itemId);
        if (offsetArray != null) {
            offsetArray.delete(key);
        }
    }

    /**
     * Profile that returns its key as the item count.
     */
    private static class KeyedProfile extends ProfileBase {
        private int key;

        KeyedProfile(int key) {
            this.key = key;
        }

        @Override
        public int getItemCount() {
            return key;
        }
    }
}
