/*
 * Exposes app configuration to React Native JavaScript as the AppService module: constants the
 * bridge reads through getConstants, a sandbox strategy lookup returned through a Promise, and a
 * call that closes the hosting activity. Each entry point catches its own exceptions, logs them
 * with the AppService tag and forwards them to JsErrorReporter, so no failure crosses the bridge.
 */
package com.sankuai.erp.base.rn.modules;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;

import java.util.HashMap;
import java.util.Map;

public class AppServiceModule extends ReactContextBaseJavaModule {
    private static final String TAG = "AppService";

    public AppServiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppService";
    }

    @Override
    public Map<String, Object> getConstants() {

        // The values are put one at a time inside the try, so if reading a config value throws,
        // keys put before it are still returned and later ones are missing; build is always the
        // fixed string "10000".
        Map<String, Object> constants = new HashMap<>();
        try {
            constants.put("channel", BaseConfig.environment);
            constants.put("version", BaseConfig.sdkVersion);
            constants.put("build", String.valueOf(10000));
            constants.put("posBrand", ErpConfig.company);
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("AppService.getConstants", e, "");
        }
        return constants;
    }

    @ReactMethod
    public void getAppInfo(Promise promise) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("sandbox", AbTestManager.getInstance().getStrategy());
            promise.resolve(params);
        } catch (Exception e) {
            // On failure the promise is rejected with code Error and the exception message before
            // logging, so a JS caller always gets a resolve or a reject.
            promise.reject("Error", e.getMessage());
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("AppService.getAppInfo", e, "");
        }
    }

    @ReactMethod
    public void dismissRN() {
        try {
            // When no activity is current this is null and nothing is closed.
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("AppService.dismissRN", e, "");
        }
    }
}
