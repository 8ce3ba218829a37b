package com.sankuai.erp.base.service.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls members of a class or an object by name, private ones included.
 */
public final class FieldSetter {
    private final Class<?> type;
    private final Object target;

    private FieldSetter(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    /** Static members of the class. */
    public static FieldSetter on(Class<?> type) {
        return new FieldSetter(type, null);
    }

    /** Static members of the class with this name. */
    public static FieldSetter on(String className) throws ReflectException {
        try {
            return on(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /** Members of the object. */
    public static FieldSetter on(Object target) {
        // Members are looked up on the object's runtime class; a null target throws
        // NullPointerException.
        return new FieldSetter(target.getClass(), target);
    }

    /** Static members of the class. */
    public static FieldSetter of(Class<?> type) {
        return on(type);
    }

    private Field field(String name) throws ReflectException {
        // The search climbs the superclasses, and the first class declaring the name wins, so a
        // subclass field hides a superclass field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new ReflectException("no field " + name + " in " + type.getName());
    }

    /** The value of the field. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) throws ReflectException {
        try {
            // On a FieldSetter made from a class the target is null, so only static fields can be
            // read; an instance field throws NullPointerException, which is not wrapped.
            return (T) field(name).get(target);
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /** The wrapped object itself. */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) target;
    }

    /** Writes the field. */
    public FieldSetter set(String name, Object value) throws ReflectException {
        try {
            field(name).set(target, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /** The instance that encloses the wrapped inner-class object. */
    public Object outer() throws ReflectException {
        // this$0 is the synthetic field a non-static inner class uses to hold its enclosing
        // instance; static nested classes have none and throw.
        return get("this$0");
    }

    /** Calls the method without arguments; its result is wrapped. */
    public FieldSetter call(String name) throws ReflectException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                // Only methods without parameters are found, declared ones up the superclass
                // chain.
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                Object result = method.invoke(target);
                // A null or void result wraps Void with no target, so later lookups search Void.
                return result == null ? new FieldSetter(Void.class, null) : on(result);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Exception e) {
                // An exception thrown by the method arrives as an InvocationTargetException inside
                // ReflectException.
                throw new ReflectException(e);
            }
        }
        throw new ReflectException("no method " + name + " in " + type.getName());
    }
}
