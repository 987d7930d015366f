/*
 * Sends the phone number and code through MobileLogin.sendLoginCode on a worker, using the owning
 * presenter's context. MobileLoginPresenter handles the result as code 0.
 */
package com.ss.android.girls.module.login.auth;

import com.ss.android.girls.module.login.model.MobileLogin;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class MobileLoginTask implements Callable {
    final MobileLoginPresenter owner;
    final String phone;
    final String code;

    MobileLoginTask(MobileLoginPresenter owner, String phone, String code) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    public Response execute() throws Exception {
        return MobileLogin.sendLoginCode(owner.context, phone, code);
    }
}
