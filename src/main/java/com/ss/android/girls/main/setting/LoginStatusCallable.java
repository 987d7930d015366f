/*
 * Background task that fetches the current login result for the settings screen:
 * SettingPresenter.loadLoginState submits it with result code 3, and call returns whatever
 * loadProfile produces, which onMessage turns into a logout-result callback.
 */
package com.ss.android.girls.main.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class LoginStatusCallable implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingPresenter presenter;

    LoginStatusCallable(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {

        return loadProfile();
    }

    public Response loadProfile() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1029, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1029, new Class[0], Response.class);
        }
        // Stays null when the presenter has no login service; onMessage treats that non-Response
        // result as a failure and reports false.
        Response loginResult = null;
        if (presenter.loginManager != null) {
            loginResult = presenter.loginManager.getLoginResult();
        }

        return loginResult;
    }
}
