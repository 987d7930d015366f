/*
 * Login panel view that inflates login_view_1_1 and routes taps on three controls through one
 * listener. Phone login opens MobileLoginActivity, the agreement link opens a web page through
 * LoginService, and WeChat opens WXAuthorizeActivity. When the context is an Activity, phone and
 * WeChat are started for results with request codes 0 and 1, which a host such as LoginActivity
 * uses to close itself. Phone and WeChat taps also report a click_login_method event naming the
 * platform.
 */
package com.ss.android.girls.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.module.login.view.mobile.MobileLoginActivity;
import com.ss.android.girls.module.login.view.third.WXAuthorizeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewTemp extends RelativeLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * A field initializer, so it is assigned before the constructor body calls initViews and
     * registers it on the buttons; it dispatches on the tapped view's id.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2215, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 2215, new Class[]{View.class}, Void.TYPE);
                return;
            }
            int id = v.getId();
            if (R.id.tv_mobile_phone_login == id) {
                Intent intent = new Intent(LoginViewTemp.this.context, MobileLoginActivity.class);
                intent.putExtra("mobile_login_or_bind", 0);
                // Only an Activity can receive a result; from any other context the phone screen
                // still opens, but no request code 0 result comes back.
                if (LoginViewTemp.this.context instanceof Activity) {
                    ((Activity) LoginViewTemp.this.context).startActivityForResult(intent, 0);
                } else {
                    LoginViewTemp.this.context.startActivity(intent);
                }
                // Reported after the launch here, whereas the WeChat branch reports before
                // launching.
                LoginViewTemp.this.reportLoginMethod("phone_number");
            } else if (R.id.tv_protocol == id) {
                // Without an Activity context a tap on the agreement link does nothing.
                if (LoginViewTemp.this.context instanceof Activity) {
                    LoginService.getInstance().openWebPage((Activity) LoginViewTemp.this.context, "https://static.example/page/agreement/userAgreement.html", "\u7528\u6237\u534f\u8bae");
                }
            } else if (R.id.wechat_login == id && (LoginViewTemp.this.context instanceof Activity)) {
                LoginViewTemp.this.reportLoginMethod("weixin");
                Intent intent2 = new Intent(LoginViewTemp.this.context, WXAuthorizeActivity.class);
                intent2.putExtra("platform", "weixin");
                ((Activity) LoginViewTemp.this.context).startActivityForResult(intent2, 1);
            }
        }
    };
    /**
     * Set once in initViews and read by the listener to start activities from the same context the
     * view was built with.
     */
    Context context;
    private View phoneLoginButton;
    private View protocolButton;
    private View wechatButton;

    public LoginViewTemp(Context context2) {
        super(context2);
        initViews(context2);
    }

    public LoginViewTemp(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        initViews(context2);
    }

    private void initViews(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, this, quickRedirect, false, 2216, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2}, this, quickRedirect, false, 2216, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context2;
        // Attaches the layout to this RelativeLayout; the three lookups below need those ids in
        // it, or setOnClickListener throws NullPointerException.
        inflate(context2, R.layout.login_view_1_1, this);
        this.wechatButton = findViewById(R.id.wechat_login);
        this.phoneLoginButton = findViewById(R.id.tv_mobile_phone_login);
        this.protocolButton = findViewById(R.id.tv_protocol);
        this.phoneLoginButton.setOnClickListener(this.clickListener);
        this.protocolButton.setOnClickListener(this.clickListener);
        this.wechatButton.setOnClickListener(this.clickListener);
    }

    private void reportLoginMethod(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, quickRedirect, false, 2217, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform}, this, quickRedirect, false, 2217, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(platform)) {
            JSONObject params = new JSONObject();
            try {
                params.put("platform", platform);
                LoginService.getInstance().reportEvent("click_login_method", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
