/*
 * A login panel that inflates its own layout into itself and keeps references to the third-party,
 * phone and protocol entries. Only the phone and protocol entries get the shared click listener.
 * The private helper builds a one-field analytics event naming the chosen platform.
 */
package com.ss.android.girls.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.analytics.LoginAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends RelativeLayout {

    Context context;

    /**
     * 第三方登录界面的Button
     */

    private View wechatLoginView;
    private View qqLoginView;
    private View weiboLoginView;

    private View mobilePhoneLoginView;
    private View protocolView;

    /**
     * Initialized after super() but before initView runs, so it is already set when attached
     * below.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    public LoginView(Context context) {
        super(context);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated children to this view, which is why the
        // findViewById calls below find them.
        View.inflate(context, R.layout.login_view, this);

        wechatLoginView = findViewById(R.id.tv_wechat_login);
        qqLoginView = findViewById(R.id.tv_qq_login);
        weiboLoginView = findViewById(R.id.tv_weibo_login);
        mobilePhoneLoginView = findViewById(R.id.tv_mobile_phone_login);
        protocolView = findViewById(R.id.tv_protocol);


        mobilePhoneLoginView.setOnClickListener(clickListener);
        protocolView.setOnClickListener(clickListener);
    }

    private void reportLoginMethod(String platform) {
        // Null or empty platforms send no event at all.
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", platform);
            // The event is sent only after put succeeds; a JSONException skips sending and is just
            // printed.
            LoginAnalytics.getInstance().onEvent("click_login_method", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
