/*
 * Background task that calls MobileLogin.refreshCaptcha with only the owner's context. Its
 * Response reaches MobileLoginPresenter as code 2.
 */
package com.ss.android.girls.module.login.auth;

import com.ss.android.girls.module.login.model.MobileLogin;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class MobileSessionTask implements Callable {
    final MobileLoginPresenter owner;

    MobileSessionTask(MobileLoginPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    public Response execute() throws Exception {
        return MobileLogin.refreshCaptcha(owner.context);
    }
}
