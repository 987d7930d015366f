/*
 * Callable that FollowPresenter.loadFollowList submits. It calls fetchMorePosts on the presenter's
 * profile repo for the target user and session, picks a type argument from the mode, and returns
 * the Response that onMessage handles under code 1.
 */
package com.ss.android.girls.main.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class FollowListTask implements Callable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The task reads the presenter's fields when it runs, not when it is constructed.
     */
    final FollowPresenter presenter;

    FollowListTask(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        return fetch();
    }

    public Response fetch() throws Exception {
        // When a Robust patch covers this method, the patched Response is returned instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 819,
                    new Class[0], Response.class);
        }
        Response response = null;
        // This is the same mode-to-type mapping detachView uses. Any other mode returns null, which
        // onMessage passes to the view as a failed load.
        if (presenter.mode == 2) {
            response = presenter.profileService.fetchMorePosts(presenter.targetId, presenter.session,1);
        } else if (presenter.mode == 1) {
            response = presenter.profileService.fetchMorePosts(presenter.targetId, presenter.session,2);
        }
        return response;
    }
}
