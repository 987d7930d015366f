/*
 * Supplies the service manager with the item module's implementations. getModuleServices wraps a
 * new ItemDelegate as the ItemRepository service and a new ItemManagerDelegate as the
 * ItemController service, each in a ServiceCreator, and returns the list holding them. When a hot
 * patch is installed for the method, PatchProxy returns the patch's list instead.
 */
package com.ss.android.girls.module.item.servicemodule;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.item.repo.ItemRepository;
import com.ss.android.girls.module.item.delegate.ItemDelegate;
import com.ss.android.girls.module.item.delegate.ItemManagerDelegate;

import java.util.ArrayList;
import java.util.List;

public class ItemRepoModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a field and never cleared, so each unpatched call appends two more creators with
     * fresh delegates, and a second call returns four entries.
     */
    private List<ICreator<?>> itemServer = new ArrayList<>();

    @Override
    public List<ICreator<?>> getModuleServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], List.class)) {
            return (List<ICreator<?>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], List.class);
        } else {
            ItemDelegate itemDelegate = new ItemDelegate();
            itemServer.add(new ServiceCreator(itemDelegate, ItemRepository.class));
            ItemManagerDelegate itemManagerDelegate = new ItemManagerDelegate();
            itemServer.add(new ServiceCreator(itemManagerDelegate, ItemController.class));
            return itemServer;
        }
    }
}
