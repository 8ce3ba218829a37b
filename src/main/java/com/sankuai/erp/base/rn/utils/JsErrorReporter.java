/*
 * Reports a JavaScript-side error from React Native to the crash reporter and to a statistics log.
 * Runtime exceptions are reported as they are, and other throwables are wrapped first. A missing
 * tag is filled from the top activity.
 */
package com.sankuai.erp.base.rn.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.metrics.crash.CrashReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.statistics.StatisticsLogger;
import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * 专门用于上报 React Native JavaScript 的异常和 error
 */
public final class JsErrorReporter {
    /**
     * When PatchProxy reports support for a call through this field, the call is handed to
     * accessDispatch and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报 React Native JavaScript 的异常
     *
     * @param fileName ErrorHandler 中调用文件名
     * @param throwable java异常
     * @param tag 上报日志的细分标签
     */
    public static void reportError(String fileName, Throwable throwable, String tag) {
        if (PatchProxy.isSupport(new Object[]{fileName, throwable, tag}, null, changeQuickRedirect, true, "cf39fb01757ff12a71b7c6db5ea78f36", 4611686018427387904L, new Class[]{String.class, Throwable.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, throwable, tag}, null, changeQuickRedirect, true, "cf39fb01757ff12a71b7c6db5ea78f36", new Class[]{String.class, Throwable.class, String.class}, Void.TYPE);
            return;
        }
        // Unchecked exceptions keep their own type and stack. Any other throwable becomes the
        // cause of a ReactJsException whose message is "reactError:" followed by the file name.
        Exception e = throwable instanceof RuntimeException ? (RuntimeException) throwable
                : new ReactJsException("reactError:" + fileName, throwable);
        // A null or empty tag is replaced by the top activity's toString(). If no activity is on
        // top, the tag stays as it was passed.
        if (TextUtils.isEmpty(tag)) {
            Activity activity = AppUtils.getTopActivity();
            if (activity != null) {
                tag = activity.toString();
            }
        }
        CrashReporter.getInstance().report(e, 1, tag, false);
        // The statistics log gets the original throwable, not the wrapped exception reported
        // above.
        rnLogger.logSmell("rn_JSRun", fileName, tag, throwable);
    }

    public static final StatisticsLogger rnLogger;
    public static final StatisticsLogger bundleVersionLogger;

    static {
        // In the dispatched branch both loggers are left null. Otherwise each is built once with
        // its fixed category name.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9502af4d53f77f79818e069d15d17264", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9502af4d53f77f79818e069d15d17264", new Class[0], Void.TYPE);
            rnLogger = null;
            bundleVersionLogger = null;
        } else {
            rnLogger = new StatisticsLogger("ReactNative");
            bundleVersionLogger = new StatisticsLogger("BUNDLE_VERSION");
        }
    }
}
