/*
 * Handles the captcha dialog's OK button. With a listener set, an empty entry shows an error in
 * place of the prompt and keeps the dialog open; otherwise the typed text goes to
 * onCaptchaConfirmed. With no listener, the dialog is simply dismissed.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.girls.module.login.R;

public class CaptchaConfirmClickListener implements View.OnClickListener {

    final CaptchaDialogFragment owner;

    CaptchaConfirmClickListener(CaptchaDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            if (TextUtils.isEmpty(owner.captchaEdit.getText().toString())) {
                owner.promptView.setVisibility(View.GONE);
                owner.errorText.setText(R.string.error_captcha_empty);
                owner.errorText.setVisibility(View.VISIBLE);
                return;
            }
            // The dialog stays open here, so closing it after a successful confirm is left to the
            // listener.
            owner.listener.onCaptchaConfirmed(owner.captchaEdit.getText().toString());
        } else {
            owner.dismiss();
        }
    }
}
