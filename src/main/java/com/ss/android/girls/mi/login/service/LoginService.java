/*
 * Declares the login entry points: starting a login from an Activity, building a login view or
 * dialog, and logging in with a LoginInfo or with its three values as separate strings. Listeners
 * added through addListener are LoginListener callbacks that receive a user id. getLoginResult
 * returns the outcome as a Response.
 */
package com.ss.android.girls.mi.login.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ss.android.girls.mi.login.listener.LoginListener;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.platform.ThirdPartyLoginHandler;
import com.ss.android.girls.mvp.Response;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.login.LoginModule", packageName = "com.ss.android.girls.module_login")
public interface LoginService {

    void startLogin(Activity activity, LoginInfo loginInfo);

    View createLoginView(Context context);

    void showLoginDialog(final Context context, final ThirdPartyLoginHandler thirdPartyLoginHandler);

    void addListener(LoginListener listener);

    void login(LoginInfo loginInfo);

    void loginWithCredentials(String token, String nickname,String platform);

    Response<Object> getLoginResult();

}
