/*
 * Replaces React Native's built-in ExceptionsManager module, registered under the same name and
 * allowed to override it, so JavaScript errors go to JsErrorReporter instead of the default
 * handling.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.util.JSStackTrace;
import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;

@ReactModule(name = "ExceptionsManager")
public class ErpExceptionsManagerModule extends BaseJavaModule {
    public ErpExceptionsManagerModule(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "ExceptionsManager";
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void reportFatalException(String message, ReadableArray stack, int exceptionId) {
        // JSStackTrace.format combines the message and JS stack frames into one
        // JavascriptException, so the report carries the JS trace.
        JsErrorReporter.reportError("FatalException", new JavascriptException(JSStackTrace.format(message, stack)), "");
        //erp上报异常后，销毁rn
        ReactNativeEngine.getInstance().release();
    }

    @ReactMethod
    public void reportSoftException(String message, ReadableArray stack, int exceptionId) {
        // Soft exceptions are reported under their own label but, unlike fatal ones, leave the
        // engine running.
        JsErrorReporter.reportError("SoftException", new JavascriptException(JSStackTrace.format(message, stack)), "");
    }

    @ReactMethod
    public void updateExceptionMessage(String message, ReadableArray stack, int exceptionId) {

    }

    @ReactMethod
    public void dismissRedbox() {
        //屏蔽红黄屏
    }
}
