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
    private static volatile UpdateModule sInstance = new UpdateModule();
    private static volatile b sDepend;
    private final UpdateServiceImpl service = new UpdateServiceImpl();

    /** The service manager builds the module at each start of the app; the newest one serves. */
    public UpdateModule() {
        sInstance = this;
    }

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
        return service;
    }

    @Override
    public List<ICreator<?>> getModuleServices() {
        List<ICreator<?>> services = new ArrayList<>();
        services.add(new ServiceCreator<UpdateService>(service, UpdateService.class));
        services.add(new ServiceCreator<a>(service, a.class));
        return services;
    }
}
