/*
 * Supplies the service manager with one profile service: getModuleServices wraps a new
 * ProfileServiceImpl in a ServiceCreator keyed by ProfileRepo.class, adds it to the list held in
 * mProfileServer and returns that list.
 */
package com.ss.android.girls.module.profile.servicemodule;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.module.profile.service.ProfileServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class ProfileRepoModule implements IModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ICreator<?>> mProfileServer = new ArrayList<ICreator<?>>();

    @Override
    public List<ICreator<?>> getModuleServices() {

        // When PatchProxy reports a redirect for this method, accessDispatch produces the returned
        // list and the body below does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], List.class);
        } else {
            ProfileServiceImpl profileService = new ProfileServiceImpl();
            mProfileServer.add(new ServiceCreator<>(profileService, ProfileRepo.class));
            return mProfileServer;
        }


    }
}
