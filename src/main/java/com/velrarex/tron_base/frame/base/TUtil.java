package com.velrarex.tron_base.frame.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter or model named by a screen's type arguments.
 */
class TUtil {
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, Class<?> base, int i) {
        Class<?> c = o.getClass();
        while (c != null && c.getSuperclass() != base) c = c.getSuperclass();
        if (c == null || !(c.getGenericSuperclass() instanceof ParameterizedType)) return null;
        Type t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[i];
        if (!(t instanceof Class) || Modifier.isAbstract(((Class<?>) t).getModifiers())) return null;
        try {
            Constructor<?> ctor = ((Class<?>) t).getDeclaredConstructor();
            ctor.setAccessible(true);
            return (T) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
