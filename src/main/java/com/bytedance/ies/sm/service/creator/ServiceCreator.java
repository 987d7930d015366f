/*
 * Holds one prebuilt instance and its interface key; get ignores its arguments and returns that
 * same object every time, even when it is null.
 */
package com.bytedance.ies.sm.service.creator;

/**
 * Creator that always hands out one given instance.
 */
public class ServiceCreator<T> implements ICreator<T> {
    private final T mInstance;
    private final Class<T> mKey;

    public ServiceCreator(T instance, Class<T> key) {
        mInstance = instance;
        mKey = key;
    }

    @Override
    public T get(Object... args) {
        return mInstance;
    }

    @Override
    public Class<T> getKey() {
        return mKey;
    }
}
