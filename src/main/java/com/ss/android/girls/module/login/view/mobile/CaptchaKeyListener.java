/*
 * Handles the delete key for the four code boxes of CaptchaInputFragment, reading and changing its
 * focusIndex and boxes directly.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaptchaKeyListener implements View.OnKeyListener {

    public static ChangeQuickRedirect redirect;

    CaptchaKeyListener(CaptchaInputFragment fragment) {
        this.fragment = fragment;
    }

    final CaptchaInputFragment fragment;

    /**
     * Acts only on the key-up of DEL. It always returns false, so the event still reaches the
     * box's own handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), event}, this, redirect, false, 2219,
                new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), event}, this, redirect, false, 2219,
                    new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("InputMobileCaptchaFragment", "enter delete key");
            if (fragment.focusIndex >= 0 && fragment.focusIndex < fragment.captchaInputs.length) {
                // An empty current box steps back. Example: with focusIndex 2, the index becomes
                // 1, box 1 gets focus and its text is cleared. From box 0 the index drops to -1,
                // updateFocus resets it to 0, and box 0 is cleared and refocused.
                if (TextUtils.isEmpty(fragment.captchaInputs[fragment.focusIndex].getText().toString())) {
                    fragment.updateFocus(--fragment.focusIndex);
                    if (fragment.focusIndex >= 0) {
                        fragment.captchaInputs[fragment.focusIndex].setText("");
                        fragment.updateFocus(fragment.focusIndex);
                    }
                } else {
                    // A filled box is only cleared. The resulting empty text is ignored by
                    // CaptchaTextWatcher, which reacts only to a length of 1.
                    fragment.captchaInputs[fragment.focusIndex].setText("");
                }
            }
        }
        return ret;
    }
}
