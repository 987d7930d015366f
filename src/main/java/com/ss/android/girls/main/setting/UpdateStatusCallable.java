package com.ss.android.girls.main.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

/**
 * Builds the Response that SettingPresenter.onMessage reads under case 1.
 */
public class UpdateStatusCallable implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingPresenter presenter;

    UpdateStatusCallable(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        return loadUpdateState();
    }

    public Response loadUpdateState() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1028, new Class[0], Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1028, new Class[0], Response.class);
        }
        // Defaults: no success, check failed. A check without an answer counts as failed whether or
        // not the network is up, so it is never shown as "no update".
        boolean result = false;
        boolean noNetwork = true;
        if (presenter.updateManager.b()) {
            result = presenter.updateManager.c();
            noNetwork = false;
        }
        // The presenter unboxes the third argument as noNetwork, so it must stay a boolean.
        return new Response(result, null, noNetwork);
    }
}
