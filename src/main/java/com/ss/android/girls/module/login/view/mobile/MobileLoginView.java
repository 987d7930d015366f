/*
 * Callbacks the presenter makes into the phone login screen, implemented by MobileLoginActivity.
 * They cover a code being sent, image-check errors, general errors, bind errors and success.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.os.Bundle;

import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.mvp.MvpView;

public interface MobileLoginView extends MvpView {

    void showCaptchaInput(int duration);

    void onCaptchaError(Bundle data);

    void showError(String errMsg);

    void showErrorToast(String msg);

    void showBindError(String errMsg);

    void onLoginSuccess(UserInfo userInfo);
}
