/*
 * Hands the service framework the chooser module's creators: getModuleServices adds one creator,
 * keyed by the chooser interface, that always yields the ChooserService enum singleton, and
 * returns the list holding it.
 */
package com.ss.android.girls.module.chooser;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ChooserModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by the instance initializer, so it exists before the first getModuleServices call.
     */
    private List<ICreator<?>> mChooserSevices;

    {
        mChooserSevices = new ArrayList<>();
    }

    @Override
    public List<ICreator<?>> getModuleServices() {
        // A loaded Robust patch takes over here, and the creator list is left untouched.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1261, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1261, new Class[0], List.class);
        }
        // Keyed by the ChooserService interface callers ask for. The creator ignores its arguments, and every get returns the
        // single ChooserService enum constant.
        this.mChooserSevices.add(new ICreator<com.ss.android.girls.mi.chooser.ChooserService>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public com.ss.android.girls.mi.chooser.ChooserService get(Object... p) {
                return ChooserService.INSTANCE;
            }

            @Override
            public Class<com.ss.android.girls.mi.chooser.ChooserService> getKey() {
                return com.ss.android.girls.mi.chooser.ChooserService.class;
            }
        });
        // Returns the field itself, so callers see and share this module's list.
        return this.mChooserSevices;
    }
}
