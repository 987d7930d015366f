/*
 * Base for the QQ, WeChat and Weibo presenters. Subclasses start platform authorization, and this
 * class turns the resulting credentials into app logins run as background tasks. loginByToken,
 * loginWithPassword and registerAccount submit with codes 0, 1 and 2. onMessage sends those codes
 * to handleLoginResult, handleSignUpResult and handleAuthResult in that order, and each handler
 * reports to AuthorizeView.
 */
package com.ss.android.girls.module.login.auth;

import android.app.Activity;
import android.os.Message;

import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.module.login.view.third.AuthorizeView;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;

public abstract class ThirdPartyPresenter extends BasePresenter<AuthorizeView> {
    /**
     * Returns whether an authorization flow was started. The credentials arrive later through each
     * subclass's own result method.
     */
    public abstract boolean authorize(Activity activity);

    public void loginByToken(String accessToken, String refreshToken, String unionId, long expiresIn, long openID) {
        submitUntracked(new OAuthLoginTask(this, accessToken, refreshToken, unionId, expiresIn, openID), 0);
    }

    public void loginWithPassword(String account, String password) {
        submitUntracked(new AccountLoginTask(this, account, password), 1);
    }

    public void registerAccount(String account, String password) {
        submitUntracked(new AccountSignUpTask(this, account, password), 2);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                handleLoginResult(msg);
                break;
            case 1:
                handleSignUpResult(msg);
                break;
            case 2:
                handleAuthResult(msg);
                break;
        }
    }

    private void handleLoginResult(Message msg) {
        // Unlike MobileLoginPresenter, obj is cast without a type check, so it must be a non-null
        // Response.
        Response resp = (Response) msg.obj;
        if (resp.isSuccess()) {
            UserInfo userInfo = (UserInfo) resp.getData();
            getView().onAuthLoginSuccess(userInfo);
        } else {
            // On failure the data, when present, must be a String token for binding a phone. Null
            // data still leads to the bind screen, with no token.
            Object mobileBindToken =  resp.getData();
            if (mobileBindToken != null) {
                String token = (String) mobileBindToken;
                getView().onAuthNeedMobileBind(token);
            } else {
                getView().onAuthNeedMobileBind(null);
            }
        }
    }

    private void handleSignUpResult(Message msg) {
        Response resp = (Response) msg.obj;
        if (resp.isSuccess()) {
            UserInfo userInfo = (UserInfo) resp.getData();
            getView().onAuthLoginSuccess(userInfo);
        } else {
            getView().onAuthBindFail(resp.getMessage());
        }
    }

    private void handleAuthResult(Message msg) {
        Response resp = (Response) msg.obj;
        if (resp.isSuccess()) {
            UserInfo userInfo = (UserInfo) resp.getData();
            getView().onAuthLoginSuccess(userInfo);
        } else {
            getView().onAuthRegisterFail(resp.getMessage());
        }
    }
}
