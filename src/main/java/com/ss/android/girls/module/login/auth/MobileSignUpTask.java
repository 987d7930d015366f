/*
 * Completes SMS login by calling MobileLogin.loginWithSms with the code this task was built with
 * and the phone its owner stored earlier.
 */
package com.ss.android.girls.module.login.auth;

import com.ss.android.girls.module.login.model.MobileLogin;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class MobileSignUpTask implements Callable {


    final MobileLoginPresenter owner;
    final String password;


    MobileSignUpTask(MobileLoginPresenter owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    public Response execute() throws Exception {
        // owner.phone is read at run time, not at construction, so a later loginWithPhone call
        // changes which number is sent.
        return MobileLogin.loginWithSms(owner.context, owner.phone, password);
    }
}
