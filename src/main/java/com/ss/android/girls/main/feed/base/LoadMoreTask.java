/*
 * Callable that FeedPresenter.loadMorePage submits. call delegates to loadData, which returns the
 * Response from itemService.loadFavorites for the captured page; any exception from the repository
 * propagates out of call.
 */
package com.ss.android.girls.main.feed.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class LoadMoreTask implements Callable {
    public static ChangeQuickRedirect changeRedirect;
    final FeedPresenter presenter;
    final int page;

    LoadMoreTask(FeedPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public Object call() throws Exception {
        return loadData();
    }

    public Response loadData() throws Exception {
        // If a Robust patch is registered for this method, its Response is returned instead of
        // loading.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 614, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 614, new Class[0], Response.class);
        }
        return presenter.itemService.loadFavorites(page);
    }
}
