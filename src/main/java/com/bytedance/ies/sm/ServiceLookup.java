package com.bytedance.ies.sm;

/**
 * Static entry to the service manager.
 */
public class ServiceLookup {
    private ServiceLookup() {
    }

    public static <T> T getService(Class<T> clazz, Object... args) {
        return ServiceManager.getInstance().getService(clazz, args);
    }
}
