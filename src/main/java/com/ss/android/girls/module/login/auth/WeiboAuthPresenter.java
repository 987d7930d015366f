/*
 * Starts Weibo single sign-on through the Weibo SDK's SsoHandler and forwards the activity result
 * back to it. A WeiboLoginListener built around this presenter receives the outcome. authorize
 * must run before handleActivityResult, which does nothing until a handler exists.
 */
package com.ss.android.girls.module.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.PackageUtils;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboAuthPresenter extends ThirdPartyPresenter {

    public static String redirectUrl = "http://api.login.example/auth/login_success/";
    /**
     * Static, and overwritten by every constructor call with LoginService's getAppSecret value, so
     * all instances share it.
     */
    public static String appKey;
    public static String scope = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";

    private AuthInfo authInfo;
    private WeiboAuthListener authListener;
    private SsoHandler ssoHandler;
    private Context context;

    public WeiboAuthPresenter() {
        super();
        authListener = new WeiboLoginListener(this);
        appKey = LoginService.getInstance().getAppSecret();
    }

    @Override
    public boolean authorize(Activity activity) {
        if (!PackageUtils.isAppInstalled(activity, "com.sina.weibo")) {
            ToastUtils.showToast(activity, "尚未安装微博，请先安装微博");
            return false;
        }
        // auth
        context = activity.getApplicationContext();
        // The AuthInfo is built from the shared static key, URL and scope as they stand at this
        // call.
        authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(authListener);
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            // Clearing the handler makes a repeated result a no-op until authorize runs again.
            ssoHandler = null;
        }
    }
}
