/*
 * Background callable for LoginService's session check: call reads the owner's context when it
 * runs and returns whatever MobileLogin.checkSession gives, which LoginService casts to a Response
 * when it arrives as message 1.
 */
package com.ss.android.girls.module.login.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.model.MobileLogin;

import java.util.concurrent.Callable;

public class SessionFetchTask implements Callable<Object> {

    public static ChangeQuickRedirect patchRedirect;

    final LoginService owner;

    SessionFetchTask(LoginService owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2134, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2134, new Class[0], Object.class) : MobileLogin.checkSession(this.owner.context);
    }
}
