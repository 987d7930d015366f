/*
 * Callable behind FollowPresenter.follow. It calls checkStatus for the target user on the
 * presenter's profile repo, then returns that Response with its data replaced by the stored
 * position, which onMessage reads under code 3.
 */
package com.ss.android.girls.main.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class FollowUserTask implements Callable{
    public static ChangeQuickRedirect changeQuickRedirect;
    final FollowPresenter presenter;
    final long targetId;
    /**
     * Holds the third constructor argument. follow passes the row position here.
     */
    final int mode;

    FollowUserTask(FollowPresenter presenter, long targetId, int mode) {
        this.presenter = presenter;
        this.targetId = targetId;
        this.mode = mode;
    }

    @Override
    public Object call() throws Exception {
        return fetch();
    }

    public Response fetch() throws Exception {
        Response response;
        // An installed Robust patch supplies the whole Response, and the setData step below is
        // then skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 821, new Class[0], Response.class)) {
            response = (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 821,
                    new Class[0], Response.class);
        } else {
            response = presenter.profileService.checkStatus(targetId);
            // Replaces the response data with the position, because onMessage casts data to
            // int. A patched fetch must do the same.
            response.setData(mode);
        }
        return response;
    }
}
