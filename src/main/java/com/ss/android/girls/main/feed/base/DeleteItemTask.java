/*
 * Runnable that FeedPresenter.onItemDeleted submits after updating the view; run asks the
 * ItemController service from PluginManager to loadItemComments for the stored item id.
 */
package com.ss.android.girls.main.feed.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.shell.PluginManager;

public class DeleteItemTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final FeedPresenter presenter;
    final long itemId;

    DeleteItemTask(FeedPresenter presenter, long id) {
        this.presenter = presenter;
        this.itemId = id;
    }

    @Override
    public void run() {
        // If a Robust patch is registered in changeRedirect for this method, it runs instead of
        // the service call.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 616, new Class[0], Void.TYPE);
        } else {
            PluginManager.getInstance().getService(ItemController.class).loadItemComments(itemId);
        }
    }
}
