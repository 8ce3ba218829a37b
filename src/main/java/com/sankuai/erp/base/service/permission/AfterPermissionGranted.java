package com.sankuai.erp.base.service.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a permission-result receiver that runs once every permission asked for with
 * the given request code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /**
     * This is the request code it answers. The method must take no parameters, or running it
     * throws.
     */
    int value();
}
