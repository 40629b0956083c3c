package com.taldevo.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches members that the SDK hides. Every failure (no such class or member, no access, or an
 * exception from the member itself) is thrown unchecked, as an IllegalStateException.
 */
public class ReflectionUtils {

    /**
     * Calls the named method, declared by cls or inherited, on target (null for a static method).
     */
    public static Object invokeMethod(Class<?> cls, Object target, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = findMethod(cls, name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getFieldValue(Class<?> cls, Object target, String name) {
        try {
            Field field = findField(cls, name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getStaticFieldValue(Class<?> cls, String name) {
        return getFieldValue(cls, null, name);
    }

    public static Object getStaticFieldByName(String className, String name) {
        try {
            return getStaticFieldValue(Class.forName(className), name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return cls.getMethod(name, parameterTypes);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return cls.getField(name);
    }
}
