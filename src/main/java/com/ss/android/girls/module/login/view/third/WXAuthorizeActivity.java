/*
 * Specializes the base sign-in screen for WeChat and adds no result handling beyond the base's
 * request code 0.
 */
package com.ss.android.girls.module.login.view.third;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.auth.ThirdPartyPresenter;
import com.ss.android.girls.module.login.auth.WeChatAuthPresenter;

public class WXAuthorizeActivity extends BaseAuthorizeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ThirdPartyPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2282, new Class[0], ThirdPartyPresenter.class)) {
            return (ThirdPartyPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2282, new Class[0], ThirdPartyPresenter.class);
        }
        // The presenter comes from WeChatAuthPresenter.getInstance() instead of being constructed,
        // unlike the QQ and Weibo screens.
        return WeChatAuthPresenter.getInstance();
    }

}
