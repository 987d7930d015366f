/*
 * Supplies this module's services: getModuleServices wraps a new SettingsServiceImpl in a
 * ServiceCreator registered under the com.ss.android.girls.mi.settings.SettingModule interface.
 */
package com.ss.android.girls.module.settings;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SettingModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ICreator<?>> mSettingServices = new ArrayList<>();

    @Override
    public List<ICreator<?>> getModuleServices() {
        // When a Robust patch is installed for this method, the call goes to the patch and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], List.class);
        }
        // The list is never cleared, so each call appends another creator with its own
        // SettingsServiceImpl and returns the same list.
        this.mSettingServices.add(new ServiceCreator(new SettingsServiceImpl(), com.ss.android.girls.mi.settings.SettingModule.class));
        return this.mSettingServices;
    }
}
