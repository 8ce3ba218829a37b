/*
 * Rx start action that, on subscription, casts the emitter to Emitter and hands it to the engine's
 * loadNativeResources.
 */
package com.sankuai.erp.base.rn;

import rx.Emitter;
import rx.functions.Action1;

/**
 * 引擎启动
 */
public final class EngineStartAction implements Action1 {

    private final ReactNativeEngine engine;

    public EngineStartAction(ReactNativeEngine engine) {
        this.engine = engine;
    }

    @Override
    public void call(Object emitter) {
        engine.loadNativeResources((Emitter) emitter);
    }
}
