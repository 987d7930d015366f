/*
 * Gives the service manager a single creator that binds a new AppLogServiceImpl to AppLogService;
 * each call to getModuleServices builds a fresh implementation.
 */
package com.ss.android.essay.module_applog;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers AppLogServiceImpl as the AppLogService.
 */
public class AppLogModule implements IModule {
    @Override
    public List<ICreator<?>> getModuleServices() {
        List<ICreator<?>> services = new ArrayList<>();
        services.add(new ServiceCreator<AppLogService>(new AppLogServiceImpl(), AppLogService.class));
        return services;
    }
}
