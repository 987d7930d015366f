/*
 * Entry point for liking or unliking an item. The single enum instance looks up the ItemController
 * once and holds a main-looper Handler. like() packs its arguments into a LikeTask and submits it
 * to TaskManager. The task reads both fields and uses the Handler to post failure feedback back to
 * the main thread.
 */
package com.ss.android.girls.main.feed.depend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mvp.TaskManager;
import com.ss.android.girls.shell.PluginManager;

public enum LikeHelper {
    INSTANCE;

    ItemController mItemRepoService;
    Handler mHandler;

    LikeHelper() {

        mItemRepoService = PluginManager.getInstance().getService(ItemController.class);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void like(Context context, long itemID, boolean like, int sourcePage,
                     int contentType, long authorId, FeedActionCallback callback) {
        TaskManager.getInstance().submitCallable(new LikeTask(this, itemID, like, context,
                callback, sourcePage, contentType, authorId));
    }
}
