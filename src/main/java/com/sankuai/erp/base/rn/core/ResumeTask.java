/*
 * A deferred resume for one ReactContainer. resumeHost queues it when no React instance exists
 * yet, and the container replays it on the main thread after attachment. run then calls resumeHost
 * again, which resumes the manager or queues a new task.
 */
package com.sankuai.erp.base.rn.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResumeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The container whose resumeHost is retried. It is fixed at construction.
     */
    private final ReactContainer delegate;

    public ResumeTask(ReactContainer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e229d770c7012cfb91496fe0c6db1fd",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4e229d770c7012cfb91496fe0c6db1fd", new Class[0], void.class);
            return;
        }
        delegate.resumeHost();
    }
}
