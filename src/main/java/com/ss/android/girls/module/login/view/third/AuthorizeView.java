/*
 * Callback contract a third-party login presenter uses to report back to its screen: the authorize
 * outcome, the account login result, a failure, or a request to bind a mobile number.
 */
package com.ss.android.girls.module.login.view.third;

import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.mvp.MvpView;

public interface AuthorizeView extends MvpView {

    void onAuthorizeSuccess(String accessToken, String openId, long expires_in,
                            long refresh_token_expires_time);

    void onAuthorizeFail(String msg);

    void onAuthLoginSuccess(UserInfo userInfo);

    void onAuthBindFail(String errorMsg);

    void onAuthRegisterFail(String errorMsg);

    void onAuthNeedMobileBind(String autoRegisterInfo);

}
