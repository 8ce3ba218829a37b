package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that {@code Router.injectParams} fills from the extra of the same name, through
 * the class's {@code <Class>$$Router$$ParamInjector}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectParam {
}
