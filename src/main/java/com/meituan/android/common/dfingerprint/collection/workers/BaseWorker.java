/*
 * Base for collection workers, holding the context and optional manager they share and sending
 * collector failures to the log.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;

import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.utils.log.DFPLog;

/**
 * worker基类
 */
public class BaseWorker {
    protected Context mContext;
    protected DFPManager mManager;
    String UNKNOWN = "unknown";

    BaseWorker(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application context; a null context leaves both fields null.
        mContext = context.getApplicationContext();
    }

    BaseWorker(DFPManager manager) {
        if (manager == null) {
            return;
        }
        mManager = manager;
        // Uses the manager's context as given, without converting it.
        mContext = manager.getContext();
    }

    /**
     * collector 上报异常逻辑
     */
    public void report(Throwable throwable) {
        DFPLog.error(throwable);
    }
}
