// Stand-in for the React Native runtime (com.facebook.react 0.54): the module that sends device events to JavaScript.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * Sends device events to JavaScript.
 */
public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    /**
     * The JavaScript side that receives device events.
     */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
