/*
 * Lets a tap on the resend text ask the host activity for a new code, but only after the countdown
 * has run out.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.uikit.view.ToastUtils;

public class ResendClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;

    ResendClickListener(CaptchaInputFragment fragment) {
        this.fragment = fragment;
    }

    final CaptchaInputFragment fragment;

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 2220, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 2220, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (R.id.tv_resend == id) {
            // While expireSeconds is above zero, a toast asks the user to wait. Example: with 5
            // seconds left the tap only shows the toast; once ResendCountdown reaches 0, the tap
            // calls onResendRequested.
            if (fragment.expireSeconds > 0) {
                ToastUtils.showToast(fragment.activity, R.string.try_later_while_sending_captcha);
                return;
            }
            ((CaptchaInputFragment.CaptchaInputListener) fragment.activity).onResendRequested();
        }
    }
}
