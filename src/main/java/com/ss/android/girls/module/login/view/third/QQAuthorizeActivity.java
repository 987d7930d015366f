/*
 * Specializes the base sign-in screen for QQ: it supplies a new QZoneAuthPresenter and forwards
 * the sign-in activity result for request code 32974 to it.
 */
package com.ss.android.girls.module.login.view.third;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.auth.QZoneAuthPresenter;
import com.ss.android.girls.module.login.auth.ThirdPartyPresenter;

public class QQAuthorizeActivity extends BaseAuthorizeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ThirdPartyPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2278, new Class[0], ThirdPartyPresenter.class)) {
            return (ThirdPartyPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2278, new Class[0], ThirdPartyPresenter.class);
        }
        // A fresh presenter for each activity instance; the base attaches it in onCreate.
        return new QZoneAuthPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2279, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2279, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Calling super first keeps the base's handling of request code 0; the cast below relies
        // on createPresenter having returned a QZoneAuthPresenter, and only resultCode and data
        // are passed on.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the QQ sign-in result reaches the presenter; code 0 (mobile bind) is the base's.
        if (requestCode == 32974) {
            ((QZoneAuthPresenter) presenter).handleActivityResult(resultCode, data);
        }
    }
}
