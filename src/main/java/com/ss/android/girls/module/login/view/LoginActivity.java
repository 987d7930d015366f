/*
 * Hosts a login screen whose layout id is handed to BaseActivity through getLayoutId. It wires a
 * back button to onBackPressed and finishes itself when a login flow it launched comes back with a
 * successful result. The request codes it accepts are the ones LoginViewTemp uses when it starts
 * phone or WeChat login from an Activity context.
 */
package com.ss.android.girls.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.R;
import com.ss.android.girls.uikit.transition.BaseActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2208, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 2208, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initBackButton runs after super.onCreate; if btn_back is not in the view hierarchy by
        // then, findViewById returns null and setOnClickListener throws.
        super.onCreate(savedInstanceState);
        initBackButton();
    }

    private void initBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2209, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2209, new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2210, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 2210, new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 2211, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 2211, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Close once the phone (0) or WeChat (1) login returns RESULT_OK
        if ((requestCode == 0 || requestCode == 1) && resultCode == -1) {
            finish();
        }
    }
}
