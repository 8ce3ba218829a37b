package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a route interceptor, so that {@link Route#interceptors()} and
 * {@code IRouter.skipInterceptors(String...)} can refer to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Interceptor {
    /**
     * Names must be unique: the router keeps one class per name, and the one listed later replaces
     * the earlier.
     */
    String value();
}
