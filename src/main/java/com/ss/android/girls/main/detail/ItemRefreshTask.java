/*
 * Runnable that asks the presenter's item service to update the action state of an item at a given
 * position. run() returns nothing, so the caller learns no outcome from it.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 条目信息刷新任务
 */

public class ItemRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;
    final long itemId;
    final int position;

    ItemRefreshTask(DetailPresenter presenter, long itemId, int position) {
        this.presenter = presenter;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, ItemRefreshTask.changeQuickRedirect, false, 515, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, ItemRefreshTask.changeQuickRedirect, false, 515, new Class[0], void.class);
            return;
        }
        // Both the id and the position are passed through as given, with no checks here.
        presenter.itemService.updateItemAction(itemId, position);
    }
}
