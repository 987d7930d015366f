package com.bytedance.ies.sm.service;

import com.bytedance.ies.sm.service.creator.ICreator;

import java.util.List;

/**
 * A module hands the service manager the creators of the services it implements.
 */
public interface IModule {
    List<ICreator<?>> getModuleServices();
}
