/*
 * Forwards each click on the captcha dialog's change button to the dialog listener's
 * onCaptchaRefresh, with no checks of its own.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.view.View;

public class CaptchaRefreshClickListener implements View.OnClickListener {

    final CaptchaDialogFragment owner;

    CaptchaRefreshClickListener(CaptchaDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onCaptchaRefresh();
    }
}
