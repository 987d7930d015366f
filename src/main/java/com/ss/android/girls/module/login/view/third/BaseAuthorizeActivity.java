/*
 * Drives one third-party sign-in: onCreate shows a loading dialog, builds the subclass's presenter
 * and asks it to authorize. The presenter answers through the AuthorizeView callbacks. A
 * successful authorize passes the token on for an account login. When a mobile bind is requested,
 * the activity starts MobileLoginActivity and, on its result, either logs in or registers with the
 * saved info. The platform string from the launching intent and the stored bind info are shared by
 * these steps, and each terminal callback dismisses the dialog and finishes; only a completed
 * login sets RESULT_OK.
 */
package com.ss.android.girls.module.login.view.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.auth.ThirdPartyPresenter;
import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.module.login.view.mobile.MobileLoginActivity;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.view.LoadingDialog;
import com.ss.android.girls.uikit.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAuthorizeActivity extends BaseActivity implements AuthorizeView {
    /**
     * Static Robust hook: when a patch for a method is present, PatchProxy.accessDispatch runs it
     * and the method's own body is skipped, a check repeated at the top of each method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "platform" intent extra in onCreate; it is null if the extra is absent, and is
     * passed unchanged to the presenter calls and the login_success report.
     */
    protected String platform;
    protected ThirdPartyPresenter presenter;
    /**
     * Holds the non-empty autoRegisterInfo from onAuthNeedMobileBind until the mobile screen
     * returns; it stays null if that callback never ran with a value.
     */
    private String pendingPhone;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2268, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2268, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter must exist and have this view set before authorize is called, because its
        // results arrive through this object's callbacks.
        presenter = createPresenter();
        presenter.setView(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.updateMessage(getString(R.string.be_logging_in));
        // The dialog stays up across the whole flow, including while the mobile-bind screen is
        // open, and is dismissed only on a terminal callback.
        loadingDialog.show();

        platform = getIntent().getStringExtra("platform");
        // A false return means authorization could not start, so the screen closes at once without
        // any callback.
        if (!presenter.authorize(this)) {
            loadingDialog.dismiss();
            finish();
        }
    }

    public abstract ThirdPartyPresenter createPresenter();

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Undoes the setView made in onCreate.
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2270, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2270, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the mobile login screen started from onAuthNeedMobileBind
        if (requestCode == 0) {
            // RESULT_OK from the mobile screen leads to loginWithPassword; any other code,
            // including the RESULT_CANCELED from a back press, leads to registerAccount, both with
            // the stored bind info.
            if (resultCode == Activity.RESULT_OK) {
                presenter.loginWithPassword(platform, pendingPhone);
            } else {
                presenter.registerAccount(platform, pendingPhone);
            }
        }

    }

    @Override
    public void onAuthorizeSuccess(String accessToken, String openId, long expiration, long refreshExpiration) {
        if (PatchProxy.isSupport(new Object[]{accessToken, openId, new Long(expiration), new Long(refreshExpiration)}, this, changeQuickRedirect, false, 2271, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, openId, new Long(expiration), new Long(refreshExpiration)}, this, changeQuickRedirect, false, 2271, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Logger.i("AbsAuthorizeActivity", "onAuthorizeSuccess");
        // Hands the token to the account login; the dialog stays shown and the screen stays open,
        // since this method does not finish it.
        presenter.loginByToken(platform, accessToken, openId, expiration, refreshExpiration);
    }

    @Override
    public void onAuthorizeFail(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2272, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 2272, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.i("AbsAuthorizeActivity", "onAuthorizeFail");
        // The message is neither shown nor used here, unlike in the bind and register failures.
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void onAuthLoginSuccess(UserInfo user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 2273, new Class[]{UserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 2273, new Class[]{UserInfo.class}, Void.TYPE);
            return;
        }
        Logger.i("AbsAuthorizeActivity", "onAuthLoginSuccess");
        // The user is stored and the event reported before the result is set and the screen
        // finishes.
        LoginService.getInstance().updateUser(user);
        reportLoginSuccess();
        // This is the only path that sets RESULT_OK; every other exit keeps Android's default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void onAuthNeedMobileBind(String autoRegisterInfo) {
        if (PatchProxy.isSupport(new Object[]{autoRegisterInfo}, this, changeQuickRedirect, false, 2274, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{autoRegisterInfo}, this, changeQuickRedirect, false, 2274, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.i("AbsAuthorizeActivity", "onAuthorizeFail");
        // A null or empty bind string leaves nothing to continue with, so the screen closes as on
        // a failure.
        if (TextUtils.isEmpty(autoRegisterInfo)) {
            loadingDialog.dismiss();
            finish();
        } else {
            pendingPhone = autoRegisterInfo;
            Intent intent = new Intent(this, MobileLoginActivity.class);
            // Mode 1 and the platform go to MobileLoginActivity; request code 0 is what
            // onActivityResult matches to resume the flow.
            intent.putExtra("mobile_login_or_bind", 1);
            intent.putExtra("platform", platform);
            this.startActivityForResult(intent, 0);
        }

    }

    @Override
    public void onAuthBindFail(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2275, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 2275, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.i("AbsAuthorizeActivity", "onAuthBindFail");
        // Shows the server message before closing; onAuthRegisterFail below does the same.
        ToastUtils.showToast(this, msg);
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void onAuthRegisterFail(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2276, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 2276, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.i("AbsAuthorizeActivity", "onAuthRegisterFail");
        ToastUtils.showToast(this, msg);
        loadingDialog.dismiss();
        finish();
    }

    private void reportLoginSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2277, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2277, new Class[0], Void.TYPE);
            return;
        }
        // Sends {"platform": value}; if platform is null, JSONObject.put removes the key and the
        // event goes out with an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            LoginService.getInstance().reportEvent("login_success", json);
        } catch (JSONException e) {
            // On a JSONException the event is not reported, but the login still completes.
            e.printStackTrace();
        }
    }

}
