/*
 * Fetches one user's profile through the presenter's repository when run.
 * ProfilePresenter.loadUserInfo submits it with tag 1, and onMessage case 1 passes the data of a
 * successful Response to the view, or null otherwise.
 */
package com.ss.android.girls.main.profile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class ProfileLoadCallable implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfilePresenter presenter;
    final long userId;

    ProfileLoadCallable(ProfilePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public Object call() throws Exception {
        return loadData();
    }

    public Response loadData() throws Exception {
        // When a patch is registered, its Response is returned and the repository is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 934, new Class[0],
                Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 934,
                    new Class[0], Response.class);
        }
        // Uses the id given at construction, which can differ from the presenter's own userId.
        return presenter.repository.fetchProfile(userId);
    }

}
