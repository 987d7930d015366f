package com.ss.android.essay.module.update;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.ss.android.essay.mi_update.UpdateService;
import com.ss.android.essay.mi_update.a;
import com.ss.android.essay.mi_update.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The update module: registers its one service under both update interfaces and keeps the host's depend,
 * which is also its event logger.
 */
public class UpdateModule implements IModule {
    private static final UpdateModule sInstance = new UpdateModule();
    private static final UpdateServiceImpl sService = new UpdateServiceImpl();
    private static volatile b sDepend;

    public static UpdateModule getInstance() {
        return sInstance;
    }

    static void setDepend(b depend) {
        sDepend = depend;
    }

    public b getEventLogger() {
        return sDepend;
    }

    public UpdateServiceImpl getService() {
        return sService;
    }

    @Override
    public List<ICreator<?>> getModuleServices() {
        List<ICreator<?>> services = new ArrayList<>();
        services.add(new ServiceCreator<UpdateService>(sService, UpdateService.class));
        services.add(new ServiceCreator<a>(sService, a.class));
        return services;
    }
}
