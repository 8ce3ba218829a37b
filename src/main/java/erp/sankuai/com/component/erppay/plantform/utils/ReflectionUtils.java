package erp.sankuai.com.component.erppay.plantform.utils;

import java.lang.reflect.Field;

/**
 * Reads fields by reflection, also private and static ones, step by step: a wrapper holds a class
 * (for its static fields) or an object.
 */
public final class ReflectionUtils {
    private final Class<?> type;
    private final Object target;

    private ReflectionUtils(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static ReflectionUtils forName(String className) throws ClassNotFoundException {
        // Class.forName initializes the class, so its static initializers run here.
        return new ReflectionUtils(Class.forName(className), null);
    }

    public static ReflectionUtils wrap(Object target) {
        // target must not be null.
        return new ReflectionUtils(target.getClass(), target);
    }

    /**
     * The value of the named field, declared by the class or one of its superclasses.
     */
    public Object getField(String name) throws NoSuchFieldException, IllegalAccessException {
        // The nearest declaration wins when a subclass hides a field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // For a forName wrapper the target is null. An instance field then throws
                // NullPointerException; only static fields can be read.
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Thrown only after the whole chain up to Object has been searched.
        throw new NoSuchFieldException(name);
    }

    public Object get() {
        return target;
    }
}
