/*
 * Shrinks the login avatar when the mobile number form is too tall. On each global layout it
 * compares the bottom of the input's underline with the top of the next button. Once that gap is
 * under 10 pixels, it applies smaller avatar margins and size, then unregisters itself.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ss.android.girls.module.login.R;

/**
 * 输入手机号时，根据布局情况调整头像尺寸
 */
public class LayoutAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MobileNumberInputFragment owner;

    LayoutAdjustListener(MobileNumberInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        float bottomPos = owner.bottomLine.getBottom();
        if (owner.nextButton.getTop() - bottomPos < 10) {
            //将头像缩小，并调整其上下边距
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.loginIcon.getLayoutParams();
            int rawBottomMargin = owner.getResources().getDimensionPixelOffset(R.dimen.avatar_margin_bottom_small);
            int topMargin = owner.getResources().getDimensionPixelOffset(R.dimen.avatar_margin_top_small);
            lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, rawBottomMargin);
            lp.width = owner.getResources().getDimensionPixelOffset(R.dimen.avatar_width_small);
            lp.height = owner.getResources().getDimensionPixelOffset(R.dimen.avatar_width_small);
            owner.loginIcon.setLayoutParams(lp);
            // Unregistering after one shrink stops the relayout caused by setLayoutParams from
            // triggering it again; if the gap never drops, the listener stays registered.
            owner.bottomLine.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
