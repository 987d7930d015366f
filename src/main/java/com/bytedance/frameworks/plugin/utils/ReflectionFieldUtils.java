package com.bytedance.frameworks.plugin.utils;

import java.lang.reflect.Field;

/**
 * Reads a field by reflection, hidden or not.
 */
public class ReflectionFieldUtils {
    public static Object readStaticField(Class<?> cls, String name) throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalAccessException("no class");
        }
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (NoSuchFieldException e) {
            throw new IllegalAccessException(e.toString());
        }
    }
}
