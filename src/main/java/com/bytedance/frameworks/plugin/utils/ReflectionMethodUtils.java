package com.bytedance.frameworks.plugin.utils;

import java.lang.reflect.Method;

/**
 * Finds a method by reflection, hidden or not, in the class or its superclasses.
 */
public class ReflectionMethodUtils {
    public static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(cls + "." + name);
    }
}
