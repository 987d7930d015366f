/*
 * Receives WeChat SDK callbacks and closes itself straight away. onCreate builds an IWXAPI from
 * the app id supplied by LoginService and hands the launching intent to it, with this activity as
 * the event handler, so the responses it carries reach onResp. onResp forwards auth results to the
 * shared WeChatAuthPresenter. Both callbacks first ask PatchProxy whether the call should be
 * dispatched through sPatchRedirect; if so, the normal body is skipped.
 */
package com.ss.android.girls.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.auth.WeChatAuthPresenter;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Checked at the start of onResp and onCreate; when PatchProxy.isSupport returns true,
     * accessDispatch runs instead and nothing below it executes.
     */
    public static ChangeQuickRedirect sPatchRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.isSupport(new Object[]{baseResp}, this, sPatchRedirect, false, 2283, new Class[]{BaseResp.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseResp}, this, sPatchRedirect, false, 2283, new Class[]{BaseResp.class}, Void.TYPE);
        } else {
            // Only a response of type 1 that is also a SendAuth.Resp is forwarded; any other
            // response is dropped without a log.
            if (1 == baseResp.getType() && baseResp instanceof SendAuth.Resp) {
                Logger.d("WXEntryActivity", "authorizeCallBack");
                WeChatAuthPresenter.getInstance().handleAuthResponse((SendAuth.Resp) baseResp);
                this.finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, sPatchRedirect, false, 2284, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, sPatchRedirect, false, 2284, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            Logger.d("WXEntryActivity", "onCreate");
            String appId = LoginService.getInstance().getAppId();
            IWXAPI api = null;
            // An empty or null app id leaves api null, so the intent is never handled and the
            // activity just finishes.
            if (!TextUtils.isEmpty(appId)) {
                api = WXAPIFactory.createWXAPI(this, appId, true);
            }

            if (api != null) {
                Logger.d("WXEntryActivity", "handleIntent");
                api.handleIntent(this.getIntent(), this);
            }

            // Runs whether or not an api was created, so the activity never outlives the callback
            // handling.
            this.finish();
        }
    }
}
