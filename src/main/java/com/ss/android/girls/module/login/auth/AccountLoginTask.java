/*
 * Runs a password login for ThirdPartyPresenter as a background Callable: call() returns the
 * Response from ThirdPartyLogin.bindPlatform as a plain Object.
 */
package com.ss.android.girls.module.login.auth;

import com.ss.android.girls.module.login.model.ThirdPartyLogin;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class AccountLoginTask implements Callable {
    final ThirdPartyPresenter owner;
    final String account;
    final String password;

    AccountLoginTask(ThirdPartyPresenter owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    /**
     * Returns the Response typed, so it can be used directly. Any exception from ThirdPartyLogin
     * passes on to whoever runs the task.
     */
    public Response execute() throws Exception {
        return ThirdPartyLogin.bindPlatform(account, password);
    }
}
