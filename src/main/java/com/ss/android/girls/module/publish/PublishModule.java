/*
 * Registers the publish API with the service manager: getModuleServices adds a creator keyed by
 * PublishApi.class to mPublishServices and returns the list.
 */
package com.ss.android.girls.module.publish;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishApi;

import java.util.ArrayList;
import java.util.List;

public class PublishModule implements IModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ICreator<?>> mPublishServices = new ArrayList<ICreator<?>>();

    @Override
    public List<ICreator<?>> getModuleServices() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1726, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1726, new Class[0], List.class);
        } else {
            // The creator ignores its params and always hands out the PublishService.INSTANCE
            // singleton, so every lookup gets the same object.
            mPublishServices.add(new ICreator<PublishApi>() {
                @Override
                public PublishApi get(Object... params) {
                    return PublishService.INSTANCE;
                }

                @Override
                public Class<PublishApi> getKey() {
                    return PublishApi.class;
                }
            });
            return mPublishServices;
        }


    }
}
