/*
 * Supplies this module's services to the service framework: getModuleServices builds a new list on
 * each call holding a single VideoPreloadServiceCreator.
 */
package com.ss.android.girls.module.ttvideoplay;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TTVideoPlayModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public List<ICreator<?>> getModuleServices() {
        // When PatchProxy reports that changeQuickRedirect takes over this call, its dispatched
        // result is returned and the list below is never built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1880, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1880, new Class[0], List.class);
        }
        // A fresh list per call, so callers may keep or change it without affecting later calls.
        List<ICreator<?>> iCreatorList = new ArrayList<>();
        iCreatorList.add(new VideoPreloadServiceCreator());
        return iCreatorList;
    }
}
