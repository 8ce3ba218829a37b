/*
 * Lets JavaScript publish named events into the native EventBus through the MessageService module.
 */
package com.sankuai.erp.base.rn.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.sankuai.erp.base.rn.events.EventBus;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.service.utils.PrintLogger;

public class MessageServiceModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MessageServiceModule";

    public MessageServiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MessageService";
    }

    @ReactMethod
    public void publish(String eventName, ReadableMap params) {
        // Empty or null names are dropped before logging, so nothing is posted without a name.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        PrintLogger.info(TAG, "publish" + eventName);
        try {
            // The ReadableMap is converted to a plain HashMap for native subscribers; null params
            // are posted as a null payload rather than an empty map.
            EventBus.post(eventName, params == null ? null : params.toHashMap());
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("Message.publish", e, "");
        }
    }
}
