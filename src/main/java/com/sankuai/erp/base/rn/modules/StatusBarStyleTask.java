/*
 * Runnable that holds a status bar style string and an Activity and, when run, passes both to
 * ErpStatusBarModule.applyStatusBarStyle, so the style change can be posted to whatever thread or
 * handler runs it.
 */
package com.sankuai.erp.base.rn.modules;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义任务runnable， 用来设置状态栏的样式
 */
public final class StatusBarStyleTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Activity activity;
    private final String style;

    public StatusBarStyleTask(String style, Activity activity) {
        this.style = style;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When PatchProxy.isSupport returns true, run hands off to PatchProxy.accessDispatch and
        // the style is not applied here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4950556fc974b6f0d8baa02c370d8dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4950556fc974b6f0d8baa02c370d8dc", new Class[0], Void.TYPE);
        } else {
            ErpStatusBarModule.applyStatusBarStyle(style, activity);
        }
    }
}
