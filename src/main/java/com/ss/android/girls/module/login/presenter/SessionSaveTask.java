/*
 * Background callable that LoginService.updateUser submits for each non-null user: call sends only
 * that user's id to MobileLogin.checkIn and returns null. The user is fixed at construction, so a
 * later updateUser cannot change which id a queued task sends.
 */
package com.ss.android.girls.module.login.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.model.MobileLogin;
import com.ss.android.girls.module.login.model.UserInfo;

import java.util.concurrent.Callable;

public class SessionSaveTask implements Callable<Object> {

    public static ChangeQuickRedirect patchRedirect;

    final LoginService owner;

    final UserInfo user;

    SessionSaveTask(LoginService owner, UserInfo user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2133, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2133, new Class[0], Object.class);
        } else {
            MobileLogin.checkIn(this.user.getUserId());
            return null;
        }
    }

}
