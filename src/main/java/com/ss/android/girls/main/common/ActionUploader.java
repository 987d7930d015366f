/*
 * Enum singleton that moves action uploads off the caller's thread: uploadAction wraps the item id
 * and action type in an ActionUploadTask and submits it to TaskManager. The task gets this
 * instance, so it can reach the package-visible ItemController fetched in the constructor.
 */
package com.ss.android.girls.main.common;

import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mvp.TaskManager;
import com.ss.android.girls.shell.PluginManager;

public enum ActionUploader {
    INSTANCE;

    ItemController mItemRepoService;

    ActionUploader() {
        mItemRepoService = PluginManager.getInstance().getService(ItemController.class);
    }

    /**
     * 上传操作
     *
     * @param itemId 哪个卡片
     * @param type   哪种操作
     */
    public void uploadAction(long itemId, int type) {
        TaskManager.getInstance().submitRunnable(new ActionUploadTask(this, type, itemId));
    }
}
