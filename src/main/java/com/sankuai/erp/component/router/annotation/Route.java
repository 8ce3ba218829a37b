package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity as the target of one or more route URIs, such as
 * {@code retailadmin://erp.retail/main}. The router reads it at run time from the route table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    /**
     * The route URIs, without query; query parameters of a routed URI become intent extras.
     */
    String[] value();

    /**
     * Names of the {@link Interceptor}s that run, in this order, after the global ones whenever
     * one of these routes is taken.
     */
    String[] interceptors() default {};
}
