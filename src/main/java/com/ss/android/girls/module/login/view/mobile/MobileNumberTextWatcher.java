/*
 * Keeps the next button's enabled state and background in step with the mobile number field:
 * exactly 11 characters enables it, and any other length disables it.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.text.Editable;

import com.ss.android.girls.module.login.R;
import com.ss.android.girls.uikit.view.BaseTextWatcher;

/**
 * 手机号输入框{@link android.widget.EditText}的{@link android.text.TextWatcher}
 */
public class MobileNumberTextWatcher extends BaseTextWatcher {

    final MobileNumberInputFragment owner;

    MobileNumberTextWatcher(MobileNumberInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString();
        //输入11位时，解开下一步按钮
        if (number.length() == 11) {
            owner.nextButton.setEnabled(true);
            owner.nextButton.setBackgroundResource(R.drawable.ic_next_enable);
        } else {
            // Any characters count, not only digits. For example, deleting one character from 11
            // leaves 10 and disables the button again.
            owner.nextButton.setEnabled(false);
            owner.nextButton.setBackgroundResource(R.drawable.ic_next_disable);
        }
    }
}
