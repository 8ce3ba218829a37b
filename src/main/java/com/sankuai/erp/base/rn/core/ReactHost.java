package com.sankuai.erp.base.rn.core;

/**
 * A page that hosts an RN page: told when the engine goes down and when its module is not supported.
 */
public interface ReactHost {
    void onGoDown();

    void onModuleUnsupported();
}
