package com.bytedance.ies.sm.service.creator;

/**
 * Makes (or hands out) the implementation of the service interface returned by getKey.
 */
public interface ICreator<T> {
    T get(Object... args);

    Class<T> getKey();
}
