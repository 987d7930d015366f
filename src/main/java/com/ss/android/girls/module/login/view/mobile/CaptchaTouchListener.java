/*
 * Blocks touches on every code box except the one at the fragment's focusIndex, so a tap cannot
 * move input out of order.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;

public class CaptchaTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect redirect;

    CaptchaTouchListener(CaptchaInputFragment fragment) {
        this.fragment = fragment;
    }

    final CaptchaInputFragment fragment;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, redirect, false, 2221,
                new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, redirect, false, 2221,
                    new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        int id = view.getId();

        // Returning true consumes the touch so the box never reacts to it; false lets the box
        // handle it normally. Example: with focusIndex 2, a tap on box 2 returns false and a tap
        // on box 0 returns true. Views with any other id are never blocked.
        boolean consume = true;
        if (R.id.edit_captcha_0 == id) {
            consume = fragment.focusIndex != 0;
        } else if (R.id.edit_captcha_1 == id) {
            if (fragment.focusIndex == 1) {
                consume = false;
            }
        } else if (R.id.edit_captcha_2 == id) {
            if (fragment.focusIndex == 2) {
                consume = false;
            }
        } else if (R.id.edit_captcha_3 == id) {
            if (fragment.focusIndex == 3) {
                consume = false;
            }
        } else {
            consume = false;
        }

        return consume;
    }
}
