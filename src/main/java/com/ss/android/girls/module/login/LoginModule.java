/*
 * Registers the login module's service with the service manager: each unpatched getModuleServices
 * call builds a new one-element list of creators and returns it.
 */
package com.ss.android.girls.module.login;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.login.presenter.LoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes the login service under the mi LoginService interface.
 */
public class LoginModule implements IModule {
    /**
     * Robust hot-patch hook; while it carries a patch for getModuleServices, PatchProxy supplies
     * the list instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ICreator<?>> getModuleServices() {
        List<ICreator<?>> list;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], List.class)) {
            list = (List<ICreator<?>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], List.class);
        } else {
            // A fresh list per call, so a caller changing it does not affect what later calls
            // return.
            list = new ArrayList<>();
            // The process-wide singleton is registered, so callers of the interface share state
            // with LoginService.getInstance().
            list.add(new ServiceCreator(LoginService.getInstance(), com.ss.android.girls.mi.login.service.LoginService.class));
        }
        return list;
    }
}
