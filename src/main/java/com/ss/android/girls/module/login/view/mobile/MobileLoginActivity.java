/*
 * Drives sign-in or phone binding by phone number in two steps: a number screen, then a code
 * screen, both shown in the container and backed by MobileLoginPresenter. The fragments call back
 * through onMobileNumberSubmit, onCaptchaCompleted and onResendRequested, and the image-check
 * dialog calls back through onCaptchaConfirmed and onCaptchaRefresh. These start presenter
 * requests and show the loading dialog. The presenter answers through the MobileLoginView methods,
 * which hide the loading dialog and then open the code screen, show the image check, show a toast,
 * or store the user and finish with RESULT_OK. The mobile_login_or_bind extra decides the right
 * button's visibility and which events are reported.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.module.login.auth.MobileLoginPresenter;
import com.ss.android.girls.module.login.model.UserInfo;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.uikit.transition.BaseActivity;
import com.ss.android.girls.uikit.view.LoadingDialog;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用手机号+验证码登录或绑定手机号，成功后 setResult(RESULT_OK) 并 finish
 * 返回时 setResult(RESULT_CANCELED)
 */
public class MobileLoginActivity extends BaseActivity implements MobileLoginView,
        CaptchaInputFragment.CaptchaInputListener,
        MobileNumberInputFragment.OnMobileNumberSubmitListener,
        CaptchaDialogFragment.CaptchaDialogListener {

    /**
     * Each method with a body below, except getLayoutId, first offers the call to PatchProxy.
     * PatchProxy can take the call over through accessDispatch and skip the local body.
     */
    public static ChangeQuickRedirect redirect;
    private View backButton;
    private View rightButton;
    private MobileLoginPresenter presenter;
    private MobileNumberInputFragment mobileNumberFragment;
    private FragmentManager fragmentManager;
    private String mobileNumber; // 最后请求验证码的手机号
    private LoadingDialog loadingDialog;
    private CaptchaInputFragment captchaFragment;
    /**
     * Image-check dialog, created on first need in showPicCaptcha and reused after that.
     */
    private CaptchaDialogFragment picCaptchaFragment;

    /**
     * Read from the mobile_login_or_bind extra, and -1 when the extra is absent. A value of 0
     * hides the right button and reports login_success. A value of 1 also reports
     * binding_phone_number on submit. Any value other than 0 reports binding_success.
     */
    private int loginOrBindType;
    /**
     * Read from the platform extra and used only as the value in the bind-related events.
     */
    private String platform;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 2248, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, 2248, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // The presenter is given this activity both as its constructor argument and as its view.
        // finish later calls detachView on it.
        presenter = new MobileLoginPresenter(this);
        presenter.setView(this);
        initMobileNumberFragment();

        loadingDialog = new LoadingDialog(this);
        // A touch outside dismisses the loading dialog, so a request may still be running after
        // the dialog closes.
        loadingDialog.setCanceledOnTouchOutside(true);

        Intent i = getIntent();
        loginOrBindType = i.getIntExtra("mobile_login_or_bind", -1);
        platform = i.getStringExtra("platform");

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        rightButton = findViewById(R.id.right_btn);
        if (loginOrBindType == 0) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setOnClickListener(clickListener);
            rightButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds the number screen as the base of the container without a back-stack entry, so back from
     * this screen leaves the activity.
     */
    private void initMobileNumberFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2249, new Class[0], Void.TYPE);
            return;
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mobileNumberFragment = new MobileNumberInputFragment();
        transaction.add(R.id.container, mobileNumberFragment);
        transaction.commit();
    }

    // 提交手机号码后的回调
    @Override
    public void onMobileNumberSubmit(String mobileNumber) {
        if (PatchProxy.isSupport(new Object[]{mobileNumber}, this, redirect, false, 2250, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileNumber}, this, redirect, false, 2250, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty number does nothing.
        if (TextUtils.isEmpty(mobileNumber)) {
            return;
        }
        // Stored so that resend and the image check ask for a code for this same number.
        this.mobileNumber = mobileNumber;
        // The same call as resend. onCaptchaConfirmed repeats it with the image-check answer in
        // place of null.
        presenter.loginWithPhone(this.mobileNumber, null);
        showLoading(getString(R.string.sending_captcha));
        // Only bind mode 1 reports binding_phone_number, and it reports when the request is sent,
        // not when it succeeds.
        if (loginOrBindType == 1) {
            reportBindingPhone();
        }
    }

    // 验证码输入完成后的回调
    @Override
    public void onCaptchaCompleted(String captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, redirect, false, 2251, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, redirect, false, 2251, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Reached from updateFocus once all four boxes are filled. Only the code is passed here,
        // not the number.
        presenter.submitVerifyCode(captcha);
        showLoading(getString(R.string.be_logging_in));
    }

    // 重新发送点击后的回调
    @Override
    public void onResendRequested() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2252, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2252, new Class[0], Void.TYPE);
            return;
        }
        // Uses the number stored by the last non-empty onMobileNumberSubmit.
        presenter.loginWithPhone(mobileNumber, null);
        showLoading(getString(R.string.sending_captcha));
    }

    // 图形验证码对话框提交后的回调
    @Override
    public void onCaptchaConfirmed(String captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, redirect, false, 2253, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, redirect, false, 2253, new Class[]{String.class}, Void.TYPE);
            return;
        }
        presenter.loginWithPhone(mobileNumber, captcha);
        showLoading(getString(R.string.sending_captcha));
    }

    // 图形验证码对话框请求刷新后的回调
    @Override
    public void onCaptchaRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2254, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2254, new Class[0], Void.TYPE);
            return;
        }
        // A refresh calls checkSession rather than loginWithPhone.
        presenter.checkSession();
        showLoading(getString(R.string.refreshing_pic_captcha));
    }

    /**
     * Called when a code has been sent. It first closes any image check. If the code screen is
     * visible, it restarts that screen's countdown with expire seconds. Otherwise it hides the
     * number screen and adds a new code screen on the back stack, so back returns to the number
     * screen.
     */
    @Override
    public void showCaptchaInput(int expire) {
        if (PatchProxy.isSupport(new Object[]{new Integer(expire)}, this, redirect, false, 2255, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(expire)}, this, redirect, false, 2255, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        hideLoading();
        if (picCaptchaFragment != null) {
            picCaptchaFragment.dismiss();
        }
        // isVisible is false after back has popped the code screen, so a fresh one is built in
        // that case.
        if (captchaFragment != null && captchaFragment.isVisible()) {
            captchaFragment.setExpireSeconds(expire);
        } else {
            captchaFragment = new CaptchaInputFragment();
            Bundle args = new Bundle();
            args.putString("mobile_number", mobileNumber);
            args.putInt("mobile_captcha_expire", expire);
            captchaFragment.setArguments(args);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(mobileNumberFragment);
            transaction.add(R.id.container, captchaFragment);
            transaction.addToBackStack("back_stack");
            transaction.commit();
        }
    }

    @Override
    public void onCaptchaError(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, redirect, false, 2256, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, redirect, false, 2256, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // A non-empty captcha_data string opens the image check with that data. error_description
        // is toasted in either case.
        if (bundle != null) {
            String img = bundle.getString("captcha_data");
            String errorD = bundle.getString("error_description");
            if (!TextUtils.isEmpty(img)) {
                showPicCaptcha(img, errorD);
            }
            ToastUtils.showToast(this, errorD);
            hideLoading();
        }
    }

    @Override
    public void showError(String errMsg) {
        if (PatchProxy.isSupport(new Object[]{errMsg}, this, redirect, false, 2257, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg}, this, redirect, false, 2257, new Class[]{String.class}, Void.TYPE);
            return;
        }
        hideLoading();
        showPicCaptcha(errMsg, null);
    }

    @Override
    public void showErrorToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 2258, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 2258, new Class[]{String.class}, Void.TYPE);
            return;
        }
        hideLoading();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, this, redirect, false, 2259, new Class[]{UserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, redirect, false, 2259, new Class[]{UserInfo.class}, Void.TYPE);
            return;
        }
        hideLoading();
        // A null user only closes the loading dialog. With a user, the event is reported, the user
        // is stored in LoginService, and the activity ends with RESULT_OK.
        if (userInfo != null) {
            reportLoginResult();
            LoginService.getInstance().updateUser(userInfo);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showBindError(String errMsg) {
        if (PatchProxy.isSupport(new Object[]{errMsg}, this, redirect, false, 2260, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg}, this, redirect, false, 2260, new Class[]{String.class}, Void.TYPE);
            return;
        }
        hideLoading();
        ToastUtils.showToast(this, errMsg);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2261, new Class[0], Void.TYPE);
            return;
        }
        // super.onBackPressed pops the code screen when it is on the back stack; otherwise it
        // leaves the activity.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2262, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2262, new Class[0], Void.TYPE);
            return;
        }
        // Every exit, including the one after onLoginSuccess, detaches the presenter's view and
        // hides the soft keyboard.
        super.finish();
        presenter.detachView();
        KeyboardUtils.hideSoftInput(this);
    }

    private void showLoading(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, redirect, false, 2263, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, redirect, false, 2263, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // One dialog is reused; only its message changes between sending, logging in and
        // refreshing.
        loadingDialog.updateMessage(message);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2264, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2264, new Class[0], Void.TYPE);
            return;
        }
        // Checked so that calling this with no dialog shown does nothing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showPicCaptcha(String encodedImg, String message) {
        if (PatchProxy.isSupport(new Object[]{encodedImg, message}, this, redirect, false, 2265, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{encodedImg, message}, this, redirect, false, 2265, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // On first use the dialog is added by a transaction under the tag pic_captcha. Later uses
        // show it again only when no fragment holds that tag. In both cases showCaptcha then
        // receives the image and the message.
        if (picCaptchaFragment == null) {
            picCaptchaFragment = new CaptchaDialogFragment();
            picCaptchaFragment.setListener(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(picCaptchaFragment, "pic_captcha");
            transaction.commit();
        } else if (fragmentManager.findFragmentByTag("pic_captcha") == null) {
            picCaptchaFragment.show(fragmentManager, "pic_captcha");
        }
        picCaptchaFragment.showCaptcha(encodedImg, message);
    }

    private void reportBindingPhone() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2266, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2266, new Class[0], Void.TYPE);
            return;
        }
        // Events go through LoginService.reportEvent with a platform field. A JSONException from
        // put is only printed.
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            LoginService.getInstance().reportEvent("binding_phone_number", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reportLoginResult() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2267, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2267, new Class[0], Void.TYPE);
            return;
        }
        // Mode 0 reports login_success with platform fixed to phone_number. Any other mode reports
        // binding_success with the platform extra.
        if (loginOrBindType == 0) {
            JSONObject params = new JSONObject();
            try {
                params.put("platform", "phone_number");
                LoginService.getInstance().reportEvent("login_success", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("platform", platform);
                LoginService.getInstance().reportEvent("binding_success", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener serves both the back button and the right button.
     */
    private View.OnClickListener clickListener = new BackClickListener(this);

}
