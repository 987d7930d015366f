/*
 * Keeps one process-wide presenter that sends a WeChat authorization request through the WeChat
 * SDK and later turns the SDK's reply into an auth code for the AuthorizeView. authorize registers
 * the app id and sends the request. The reply arrives outside this class and must be passed to
 * handleAuthResponse on the instance that getInstance returns.
 */
package com.ss.android.girls.module.login.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatAuthPresenter extends ThirdPartyPresenter {
    private IWXAPI wxApi;

    private WeChatAuthPresenter() {
        super();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WeChatAuthPresenter instance;

    public static WeChatAuthPresenter getInstance() {
        if (instance == null) {
            synchronized (WeChatAuthPresenter.class) {
                if (instance == null) {
                    instance = new WeChatAuthPresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean authorize(Activity activity) {
        boolean success = false;
        String wxKey = LoginService.getInstance().getAppId();
        if (!TextUtils.isEmpty(wxKey)) {
            wxApi = WXAPIFactory.createWXAPI(activity, wxKey, true);
            wxApi.registerApp(wxKey);
        }
        // wxApi persists from an earlier call, so an empty app id can still reuse a previously
        // registered API. When there is neither, the not-installed toast is shown.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            try {
                SendAuth.Req authReq = new SendAuth.Req();
                authReq.scope = "snsapi_userinfo";
                authReq.state = "wx_state";
                // success holds sendReq's result; a thrown exception leaves it false.
                success = wxApi.sendReq(authReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // not installed weixin
            ToastUtils.showToast(activity, "尚未安装微信，请先安装微信");
        }
        return success;
    }

    public void handleAuthResponse(SendAuth.Resp resp) {
        if (resp == null) {
            getView().onAuthorizeFail("unknown");
            return;
        }
        if (resp.errCode == 0) {
            String code = resp.code;
            try {
                if (!TextUtils.isEmpty(code)) {
                    // Only the code is forwarded; the other slots are null and -1.
                    getView().onAuthorizeSuccess(null, code, -1, -1);
                    return;
                }
            } catch (Exception e) {
                Log.w("WXAuthorizePresenter", "weixin sso exception: " + e);
            }
            getView().onAuthorizeFail("invalid_reponse");
        } else {
            String errStr = resp.errStr;
            getView().onAuthorizeFail(errStr);
        }
    }
}
