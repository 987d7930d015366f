/*
 * Moves CaptchaInputFragment on to the next box whenever an edited box holds exactly one
 * character.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.text.Editable;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.BaseTextWatcher;

public class CaptchaTextWatcher extends BaseTextWatcher {

    public static ChangeQuickRedirect redirect;

    CaptchaTextWatcher(CaptchaInputFragment fragment) {
        this.fragment = fragment;
    }

    final CaptchaInputFragment fragment;

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, redirect, false, 2218, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, redirect, false, 2218, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        // Only a length of 1 counts, so clearing a box (length 0) does nothing. Example: typing
        // into box 3 raises focusIndex to 4, which makes updateFocus submit the code.
        if (editable.toString().length() == 1) {
            Logger.d("InputMobileCaptchaFragment", "afterTextChanged edit text " + fragment.focusIndex + " text is " + editable.toString());
            fragment.updateFocus(++fragment.focusIndex);
        }
    }
}
