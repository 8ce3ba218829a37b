/*
 * Adapts an RxJava Action1 callback so that the Boolean engine-availability result is handed to
 * handleRnAvailable on the holder fragment it was built with.
 */
package com.sankuai.erp.base.rn.fragment;

import rx.functions.Action1;

/**
 * description: 把引擎可用状态转交给 ReactHolderFragment 处理
 */
public final class ReactStateAction implements Action1<Boolean> {
    private final ReactHolderFragment holder;

    public ReactStateAction(ReactHolderFragment holder) {
        this.holder = holder;
    }

    @Override
    public void call(Boolean available) {
        holder.handleRnAvailable(available);
    }
}
