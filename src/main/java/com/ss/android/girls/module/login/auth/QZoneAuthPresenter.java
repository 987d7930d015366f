/*
 * Starts QQ single sign-on by launching a QQ-side agent activity for a result, then parses what it
 * returns and reports to the AuthorizeView. authorize tries the QZone app first and falls back to
 * QQ, or to QQ HD when QQ is missing. Each attempt checks that an activity resolves before
 * starting it. The client id comes from LoginService when the presenter is built.
 * handleActivityResult turns the returned intent into onAuthorizeSuccess or onAuthorizeFail.
 */
package com.ss.android.girls.module.login.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.util.PackageUtils;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.uikit.view.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * QZone auth
 */
public class QZoneAuthPresenter extends ThirdPartyPresenter {

    /**
     * Static, so building any instance overwrites the value that all instances see. An empty value
     * makes authorize return false.
     */
    private static String clientId;

    public QZoneAuthPresenter() {
        super();
        clientId = LoginService.getInstance().getRedirectUri();
    }

    @Override
    public boolean authorize(Activity activity) {
        if (TextUtils.isEmpty(clientId)) {
            return false;
        }
        // Short-circuit: the QQ attempt runs only when the QZone attempt did not start an
        // activity.
        if (trySsoLogin(activity, true) || trySsoLogin(activity, false)) {
            return true;
        }
        return false;
    }

    private boolean trySsoLogin(Activity activity, boolean preferQZone) {
        Bundle params = new Bundle();
        String scope = "get_simple_userinfo," +
                "get_user_info,add_share,add_t,add_pic_t,add_topic,get_info," +
                "get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list";
        params.putString("scope", scope);
        params.putString("client_id", clientId);
        Intent intent = new Intent();

        // Only used on the fallback path, where it chooses the QQ package over the HD package.
        boolean isQQInstalled = PackageUtils.isAppInstalled(activity, "com.tencent.mobileqq");
        if (preferQZone) {
            intent.setClassName("com.qzone", "com.tencent.open.agent.AgentActivity");
        } else {
            if (isQQInstalled) {
                intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
            } else {
                intent.setClassName("com.tencent.minihd.qq", "com.tencent.open.agent.AgentActivity");
            }
        }
        intent.putExtra("key_action", "action_login");
        intent.putExtra("key_params", params);
        try {
            // check activity exist
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // An empty query result means no matching activity. False is returned without starting
            // anything and without a toast.
            if (list != null && !list.isEmpty()) {
                // handleActivityResult receives no request code, so matching 32974 is left to the
                // code that forwards the result.
                activity.startActivityForResult(intent, 32974);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "尚未安装QQ，请先安装QQ");
        } catch (Exception e) {
            Log.w("QQAuthorizePresenter", "try qzone sso exception: " + e);
        }

        return false;
    }

    public void handleActivityResult(int resultCode, Intent data) {
        Log.d("login_QZone", "" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                getView().onAuthorizeFail("unknown");
                return;
            }
            // A missing key_error_code counts as 0, which is the success path.
            int errorCode = data.getIntExtra("key_error_code", 0);
            if (errorCode == 0) {
                String response = data.getStringExtra("key_response");
                try {
                    // A missing key, null response text, or a non-numeric expires_in
                    // throws here. That is caught and reported as invalid_reponse.
                    JSONObject jsonObject = new JSONObject(response);
                    String accessToken = jsonObject.getString("access_token");
                    String expiresInStr = jsonObject.getString("expires_in");
                    String openId = jsonObject.getString("openid");
                    // Empty fields skip the return and also fall through to invalid_reponse.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresInStr) && !TextUtils.isEmpty(openId)) {
                        // The second argument is null here. WeChat fills that slot with its code
                        // instead.
                        // QQ openids are hex text; one that is no number is left out (-1) and
                        // the server goes by the access token.
                        long uid = openId.matches("\\d{1,18}") ? Long.parseLong(openId) : -1;
                        getView().onAuthorizeSuccess(accessToken, null, Long.parseLong(expiresInStr), uid);
                        return;
                    }
                } catch (Exception e) {
                    Log.w("QQAuthorizePresenter", "parse sso reponse exception: " + e);
                }
                getView().onAuthorizeFail("invalid_reponse");
            } else {
                String errorMsg = data.getStringExtra("key_error_msg");
                getView().onAuthorizeFail(errorMsg);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getView().onAuthorizeFail("cancel");
        }
    }
}
