package com.sankuai.erp.component.router.api;

/**
 * Fills the {@link com.sankuai.erp.component.router.annotation.InjectParam} fields of one class
 * from its intent extras or arguments; implemented as {@code <Class>$$Router$$ParamInjector}.
 */
public interface ParamInjector {
    /**
     * target is the object whose annotated fields are filled.
     */
    void inject(Object target);
}
