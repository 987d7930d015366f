/*
 * Drives phone login in steps, each run as a background task whose Response comes back through
 * onMessage. loginWithPhone stores the phone and sends it with a code. submitVerifyCode then signs
 * in by SMS using that stored phone, so it must follow loginWithPhone. checkSession requests a
 * captcha refresh. The codes 0, 1 and 2 given to submitForResult match the cases in onMessage,
 * which hands each reply to a handler that updates MobileLoginView.
 */
package com.ss.android.girls.module.login.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.module.login.view.mobile.MobileLoginView;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;

public class MobileLoginPresenter extends BasePresenter<MobileLoginView> {

    /**
     * context and phone are read directly by the task classes through owner, so they cannot be
     * private.
     */
    Context context;
    String phone;
    private String verifyCode;

    public MobileLoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(Message msg) {
        // Codes other than 0, 1 and 2 are ignored.
        switch (msg.what) {
            case 0:
                handleCodeResult(msg);
                break;
            case 1:
                handleUserResult(msg);
                break;
            case 2:
                handleTokenResult(msg);
                break;
        }
    }

    @Override
    public void onDetachedMessage(Message msg) {
    }

    public void loginWithPhone(String phone, String code) {
        // Stored before the task is submitted so that MobileSignUpTask can read it later; a second
        // call overwrites it.
        this.phone = phone;
        submitForResult(new MobileLoginTask(this, phone, code), 0);
    }

    public void submitVerifyCode(String code) {
        this.verifyCode = code;
        // The task reads owner.phone when it executes, so phone is null unless loginWithPhone ran
        // first.
        submitForResult(new MobileSignUpTask(this, code), 1);
    }

    public void checkSession() {
        submitForResult(new MobileSessionTask(this), 2);
    }

    private void handleCodeResult(Message msg) {
        // A null message, or an obj that is not a Response (including null), is dropped without
        // touching the view. The other handlers follow the same rule.
        if (msg != null && msg.obj instanceof Response) {
            Response resp = (Response) msg.obj;
            if (resp.isSuccess()) {
                // On success the data must be an Integer. On a server failure the extra is a
                // Bundle.
                getView().showCaptchaInput((Integer) resp.getData());
            } else if (resp.getExtra() == null) {
                // No server reply (network failure): only the message is shown.
                getView().showErrorToast(resp.getMessage());
            } else {
                getView().onCaptchaError((Bundle) resp.getExtra());
            }
        }
    }

    private void handleUserResult(Message msg) {
        if (msg != null && msg.obj instanceof Response) {
            Response resp = (Response) msg.obj;
            if (resp.isSuccess()) {
                getView().onLoginSuccess((UserInfo) resp.getData());
            } else {
                getView().showBindError(resp.getMessage());
            }
        }
    }

    private void handleTokenResult(Message msg) {
        if (msg != null && msg.obj instanceof Response) {
            Response resp = (Response) msg.obj;
            if (resp.isSuccess()) {
                // On success the refresh result is taken as String data and shown through
                // showError.
                getView().showError((String) resp.getData());
            } else {
                getView().showErrorToast(resp.getMessage());
            }
        }
    }
}
