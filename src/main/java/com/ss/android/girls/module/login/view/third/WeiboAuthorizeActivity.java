/*
 * Specializes the base sign-in screen for Weibo: it builds a new WeiboAuthPresenter and routes
 * activity results with request code 32973 to it, keeping the base's code 0 path.
 */
package com.ss.android.girls.module.login.view.third;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.auth.ThirdPartyPresenter;
import com.ss.android.girls.module.login.auth.WeiboAuthPresenter;

public class WeiboAuthorizeActivity extends BaseAuthorizeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ThirdPartyPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2280, new Class[0], ThirdPartyPresenter.class)) {
            return (ThirdPartyPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2280, new Class[0], ThirdPartyPresenter.class);
        }
        // A fresh presenter for each activity; onCreate in the base sets its view.
        return new WeiboAuthPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2281, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2281, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the QQ screen, the request code itself is also passed to the presenter; the cast
        // holds because createPresenter returns a WeiboAuthPresenter.
        if (requestCode == 32973) {
            ((WeiboAuthPresenter) presenter).handleActivityResult(requestCode, resultCode, data);
        }
    }
}
