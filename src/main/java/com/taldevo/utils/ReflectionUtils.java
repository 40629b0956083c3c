package com.taldevo.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to hidden framework members. The plain forms throw an unchecked
 * RuntimeException when the class, field or method cannot be reached; invokeMethodQuietly reports
 * the failure in its result instead.
 */
public class ReflectionUtils {

    /**
     * The outcome of a quiet invocation: success, and the method's return value when it succeeded.
     */
    public static class MethodReturn {
        public final boolean success;
        public final Object value;

        MethodReturn(boolean success, Object value) {
            this.success = success;
            this.value = value;
        }
    }

    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getFieldValue(Class<?> clazz, Object target, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getStaticFieldValue(Class<?> clazz, String fieldName) {
        return getFieldValue(clazz, null, fieldName);
    }

    public static Object getStaticFieldByName(String className, String fieldName) {
        return getStaticFieldValue(findClass(className), fieldName);
    }

    public static Object invokeMethod(Class<?> clazz, Object target, String methodName, Class<?>[] parameterTypes,
                                      Object... args) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static MethodReturn invokeMethodQuietly(Class<?> clazz, Object target, String methodName,
                                                   Class<?>[] parameterTypes, Object... args) {
        try {
            return new MethodReturn(true, invokeMethod(clazz, target, methodName, parameterTypes, args));
        } catch (RuntimeException e) {
            return new MethodReturn(false, null);
        }
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes,
                                            Object... args) {
        return invokeMethod(findClass(className), null, methodName, parameterTypes, args);
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] parameterTypes, Object... args) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
