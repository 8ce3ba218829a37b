// Stand-in for the React Native runtime (com.facebook.react 0.54): a running JavaScript context (never created here).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context; none is ever created here, so its members have nothing to reach.
 */
public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    public CatalystInstance getCatalystInstance() {
        return null;
    }

    public void setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
    }

    public Activity getCurrentActivity() {
        return null;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        return null;
    }

    /**
     * Null here, where React Native gives a callable JavaScript proxy.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return null;
    }
}
