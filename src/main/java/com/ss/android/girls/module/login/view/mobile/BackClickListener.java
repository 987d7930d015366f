/*
 * Handles clicks for the back button and the right button: both call the activity's onBackPressed,
 * and clicks from any other view id are ignored.
 */
package com.ss.android.girls.module.login.view.mobile;

import android.view.View;

import com.ss.android.girls.module.login.R;

/**
 * 返回按钮点击事件
 */
public class BackClickListener implements View.OnClickListener {

    final MobileLoginActivity activity;

    BackClickListener(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_back == id || R.id.right_btn == id) {
            activity.onBackPressed();
        }
    }
}
