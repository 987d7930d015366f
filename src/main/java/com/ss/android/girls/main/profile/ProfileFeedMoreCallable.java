/*
 * Carries the presenter reference and the user id captured when loadMore runs. A later loadLatest
 * or loadMore that changes the presenter's userId therefore does not alter a request already
 * submitted.
 */
package com.ss.android.girls.main.profile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

/**
 * Calls loadItemsForUser (the first page) for userId on the presenter's shared data source.
 * loadMore submits it with tag 2 after recording the uid.
 */
public class ProfileFeedMoreCallable implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileFeedPresenter presenter;
    final long userId;

    ProfileFeedMoreCallable(ProfileFeedPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public Object call() throws Exception {
        return loadData();
    }

    public Response loadData() throws Exception {
        // When a patch is registered, its Response is returned and the item service is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 961, new Class[0],
                Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 961,
                    new Class[0], Response.class);
        }
        // Reads presenter.dataSource when the callable runs, not at construction, so it sees
        // whatever that field holds at that moment.
        return presenter.itemService.loadItemsForUser(userId, presenter.dataSource);
    }

}
