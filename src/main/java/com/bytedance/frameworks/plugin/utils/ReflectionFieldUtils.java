package com.bytedance.frameworks.plugin.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes a field by reflection, hidden or not.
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

    /** Sets the instance field of that name, looked up in the target's class or its superclasses. */
    public static void writeField(Object target, String name, Object value) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalAccessException("no field " + name);
    }
}
