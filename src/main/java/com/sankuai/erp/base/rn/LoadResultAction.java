/*
 * Rx subscriber action that casts each emitted load result to Boolean and passes it to the
 * engine's createReactContext.
 */
package com.sankuai.erp.base.rn;

import rx.functions.Action1;

/**
 * 创建本地资源加载结果处理
 */
public final class LoadResultAction implements Action1 {

    private final ReactNativeEngine engine;

    public LoadResultAction(ReactNativeEngine engine) {
        this.engine = engine;
    }

    @Override
    public void call(Object result) {
        engine.createReactContext((Boolean) result);
    }

}
