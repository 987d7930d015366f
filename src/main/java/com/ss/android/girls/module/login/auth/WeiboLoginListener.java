/*
 * Turns Weibo SDK auth callbacks into calls on the view of a WeiboAuthPresenter. A completed auth
 * passes values read from the result bundle to onAuthorizeSuccess, while an exception and a cancel
 * both go to onAuthorizeFail. Each callback first asks Robust's PatchProxy whether a patch
 * replaces it, and if so runs that instead of the body.
 */
package com.ss.android.girls.module.login.auth;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Forwards each Weibo auth outcome to the presenter's view. Cancel is reported through onAuthorizeFail
 * with the literal message "cancel", so the view tells it apart from real errors only by that
 * text.
 */
public class WeiboLoginListener implements WeiboAuthListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Only read, never reassigned; the view is fetched through getView() on every callback rather
     * than cached.
     */
    final WeiboAuthPresenter presenter;

    WeiboLoginListener(WeiboAuthPresenter weiboAuthPresenter) {
        presenter = weiboAuthPresenter;
    }

    @Override
    public void onComplete(Bundle value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, quickRedirect, false, 2185, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, quickRedirect, false, 2185, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        b accessToken = b.a(value);
        // The second argument is always null; d() is divided by 1000 before passing on (for an
        // integral value, 3600500 becomes 3600), and b() must hold a decimal number or
        // Long.parseLong throws NumberFormatException out of onComplete.
        this.presenter.getView().onAuthorizeSuccess(accessToken.c(), null, accessToken.d() / 1000, Long.parseLong(accessToken.b()));
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, quickRedirect, false, 2186, new Class[]{WeiboException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, quickRedirect, false, 2186, new Class[]{WeiboException.class}, Void.TYPE);
            return;
        }
        // The exception's message is passed unchanged and is null when the exception carries none.
        this.presenter.getView().onAuthorizeFail(exception.getMessage());
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2187, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2187, new Class[0], Void.TYPE);
            return;
        }
        this.presenter.getView().onAuthorizeFail("cancel");
    }

}
