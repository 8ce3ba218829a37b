/*
 * Handles exceptions from native module calls when AppReactNativeHost runs without developer
 * support; the one handleException serves both implemented interfaces. Each exception is logged
 * under "reactError" with handling by type: JSException also logs its JS stack and shows a toast
 * in debug builds, and JavascriptException and other RuntimeExceptions also release
 * ReactNativeEngine. The exception is then reported through JsErrorReporter.
 */
package com.sankuai.erp.base.rn.core;

import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.devsupport.JSException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;

/**
 * DESC: RN中未处理的异常处理类
 *
 */
public class ReactExceptionHandler implements NativeModuleCallExceptionHandler, QueueThreadExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReactExceptionHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26f50aa964b717f63e9c2bdf08ba1216",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "26f50aa964b717f63e9c2bdf08ba1216", new Class[0], void.class);
        }
    }

    @Override
    public void handleException(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "71ce511b62671f31ac33258a1c33cac8",
                4611686018427387904L, new Class[]{Exception.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                    "71ce511b62671f31ac33258a1c33cac8", new Class[]{Exception.class}, void.class);
            return;
        }
        // Checked first so the JS message and stack go to the debug log. The toast appears only
        // when DebugSettings.isDebug() is true.
        if (e instanceof JSException) {
            JSException jsException = (JSException) e;
            PrintLogger.debug("reactError", jsException.getMessage() + " stack:" + jsException.getStack());
            try {
                PrintLogger.error("reactError", jsException);
                if (DebugSettings.isDebug()) {
                    UiUtils.showShortToast("Js异常:" + jsException.getMessage());
                }
            } catch (Throwable ignore) {
            }
        } else if (e instanceof JSApplicationCausedNativeException) {
            try {
                PrintLogger.error("reactError", e);
            } catch (Throwable ignore) {
            }
        } else if (e instanceof JavascriptException) {
            try {
                PrintLogger.error("reactError", e);
                // JS相关的崩溃，重置ReactNative
                ReactNativeEngine.getInstance().release();
            } catch (Throwable ignore) {
            }
        } else if (e instanceof RuntimeException) {
            PrintLogger.error("reactError", e);
            ReactNativeEngine.getInstance().release();
        } else {
            PrintLogger.error("reactError", e);
        }

        // Sent with the tag "Js runtime" and an empty extra string, after whichever branch above
        // handled the exception.
        JsErrorReporter.reportError("Js runtime", e, "");
    }
}
