/*
 * Loads an item's detail through the presenter's item service and returns the service's Response
 * unchanged. call() delegates to loadItem(), and a patch registered with PatchProxy replaces the
 * body when one is present.
 */
package com.ss.android.girls.main.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

/**
 * 详情页Item加载任务
 */

public class ItemLoadTask implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailPresenter presenter;
    final long itemId;

    ItemLoadTask(DetailPresenter presenter, long itemId) {
        this.presenter = presenter;
        this.itemId = itemId;
    }

    public Response loadItem() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 510, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 510,
                    new Class[0], Response.class);
        }
        // Any exception from the service propagates out of call() to whoever runs the task.
        return presenter.itemService.loadItemDetail(itemId);
    }

    @Override
    public Object call() throws Exception {
        return loadItem();
    }
}
