/*
 * A stateless rx Action1 that runs each item it receives as a Runnable. ReactContainer subscribes
 * the shared INSTANCE to its copied queue of pending tasks, so each task runs on the thread that
 * delivers it, the main thread there.
 */
package com.sankuai.erp.base.rn.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RunnableCaller implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance assigned once in the static block below. It is null when a patch takes over
     * that block.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8457c974097fc119fe31546c450a2784",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "8457c974097fc119fe31546c450a2784", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new RunnableCaller();
        }
    }

    /**
     * Each item is cast to Runnable, so an item of any other type throws ClassCastException here.
     */
    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "bc3ba88071b706cc8af1b592e06d21dc",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "bc3ba88071b706cc8af1b592e06d21dc", new Class[]{Object.class}, void.class);
            return;
        }
        ((Runnable) o).run();
    }
    
}
