/*
 * Ticks the fragment's resend countdown once per second on the resend text's message queue,
 * rescheduling itself until the count reaches zero.
 */
package com.ss.android.girls.module.login.view.mobile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;

public class ResendCountdown implements Runnable {

    public static ChangeQuickRedirect redirect;

    ResendCountdown(CaptchaInputFragment fragment) {
        this.fragment = fragment;
    }

    final CaptchaInputFragment fragment;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2222, new Class[0], Void.TYPE);
            return;
        }
        // Once the fragment is detached, the chain ends with no further posts or text updates.
        if (!fragment.attached) {
            return;
        }
        // Example: starting from 3, the ticks show 2 and then 1. The third tick reaches 0 and
        // shows the complete text in red, after which ResendClickListener allows a resend.
        fragment.expireSeconds--;
        if (fragment.expireSeconds > 0) {
            fragment.tvResend.setText(fragment.getString(R.string.resend_captcha, fragment.expireSeconds));
            fragment.tvResend.postDelayed(this, 1000L);
        } else {
            fragment.tvResend.setText(fragment.getString(R.string.resend_captcha_complete));
            fragment.tvResend.setTextColor(fragment.getResources().getColor(R.color.girls_primary_red));
        }
    }
}
