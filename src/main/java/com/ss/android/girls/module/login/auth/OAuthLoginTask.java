/*
 * Carries the credentials from a third-party authorization to ThirdPartyLogin.loginWithPlatform on
 * a worker. ThirdPartyPresenter.loginByToken builds it and reads the reply as code 0, which yields
 * either a UserInfo or a mobile-bind token.
 */
package com.ss.android.girls.module.login.auth;

import com.ss.android.girls.module.login.model.ThirdPartyLogin;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class OAuthLoginTask implements Callable {
    final ThirdPartyPresenter owner;
    final String accessToken;
    final String refreshToken;
    final String unionId;
    final long expiresIn;
    final long openId;

    OAuthLoginTask(ThirdPartyPresenter owner, String accessToken, String refreshToken, String unionId, long expiresIn, long openId) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.unionId = unionId;
        this.expiresIn = expiresIn;
        this.openId = openId;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    /**
     * Each field is passed through unchanged; null tokens are not checked here.
     */
    public Response execute() throws Exception {
        return ThirdPartyLogin.loginWithPlatform(accessToken,refreshToken,unionId, expiresIn, openId);
    }
}
