/*
 * Wraps one repository status check for a single user id, so ProfilePresenter.loadFollowers can
 * run it through submitForResult with tag 2. Its Response then reaches onMessage case 2, which
 * reports success or failure to the view through onFollowResult.
 */
package com.ss.android.girls.main.profile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class FollowersLoadCallable implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfilePresenter presenter;
    final long userId;

    FollowersLoadCallable(ProfilePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public Object call() throws Exception {
        return loadData();
    }

    public Response loadData() throws Exception {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // repository is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 935, new Class[0],
                Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 935,
                    new Class[0], Response.class);
        }
        // Uses the id captured at construction, not the presenter's own userId. Any exception
        // thrown here propagates out of call().
        return presenter.repository.checkStatus(userId);
    }

}
