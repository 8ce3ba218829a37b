package com.sankuai.erp.base.service.mvp;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes do-nothing implementations of interfaces, so a presenter can call its view after the view
 * is gone.
 */
public final class StubProxyFactory {
    private StubProxyFactory() {
    }

    /**
     * An instance of the interface whose methods do nothing and return the type's default value
     * (null, false, 0).
     */
    public static Object createStub(final Class<?> type) {
        // The type must be an interface, or Proxy throws IllegalArgumentException.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            // Stubs are equal only to themselves.
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            // toString gives a label naming the interface.
                            return "Stub of " + type.getName();
                    }
                }
                Class<?> returnType = method.getReturnType();
                if (returnType.isPrimitive() && returnType != void.class) {
                    // Element 0 of a fresh primitive array is that type's default (0, false,
                    // '\0'). A null here would throw when the caller unboxes it.
                    return Array.get(Array.newInstance(returnType, 1), 0);
                }
                // Void and reference return types get null.
                return null;
            }
        });
    }
}
