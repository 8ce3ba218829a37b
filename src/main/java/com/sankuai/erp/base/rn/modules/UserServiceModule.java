/*
 * Exposes the signed-in account to JavaScript and passes logout events back to it. getUserInfo and
 * logout answer through promises, and they read or clear state held by AccountManager2 and
 * PassportPoiStore. Building the module registers it as a LoginReceiver listener. From then on, a
 * logout action that reaches onAction is emitted again to JavaScript as a device event with the
 * same name. Failures on each path are reported to JsErrorReporter under a tag for that method.
 */
package com.sankuai.erp.base.rn.modules;

import com.components.erp.lib.base.AccountManager2;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;
import com.sankuai.erp.retail.admin.business.passport.receiver.ActionListener;
import com.sankuai.erp.retail.admin.business.passport.receiver.LoginReceiver;

public class UserServiceModule extends ReactContextBaseJavaModule implements ActionListener {
    /**
     * Log tag used with PrintLogger. It has the same value as the JS module name.
     */
    private static final String TAG = "UserService";
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserServiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "fb37ad4a41056340838e4465b82cb73c", 6917529027641081856L, new Class[]{ReactApplicationContext.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "fb37ad4a41056340838e4465b82cb73c", new Class[]{ReactApplicationContext.class}, Void.TYPE);
            return;
        }
        // Each instance registers itself here once. If the patch hook handles the constructor,
        // this listener is not added, and logout events are not sent to JavaScript.
        LoginReceiver.addActionListener(this);
    }

    @Override
    public String getName() {
        return "UserService";
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "5f08ba7375e623fb0c9728c5e4b0aad6", 4611686018427387904L, new Class[]{Promise.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "5f08ba7375e623fb0c9728c5e4b0aad6", new Class[]{Promise.class}, Void.TYPE);
            return;
        }
        try {
            // Four string keys are returned: bizLoginToken, poiId, name and login. Only name comes
            // from the passport store; the rest come from the account manager.
            WritableMap map = Arguments.createMap();
            map.putString("bizLoginToken", AccountManager2.getInstance().getToken());
            map.putString("poiId", AccountManager2.getInstance().getPoiId());
            map.putString("name", PassportPoiStore.getInstance().getPoiName());
            map.putString("login", AccountManager2.getInstance().getLogin());
            promise.resolve(map);
        } catch (Exception e) {
            // JS receives the code "Error" with the exception message, and the same exception is
            // then logged and reported.
            promise.reject("Error", e.getMessage());
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("User.getUserInfo", e, "");
        }
    }

    @ReactMethod
    public void logout(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "f6d4ea7e66b4f3d691ae49df068dfada", 4611686018427387904L, new Class[]{Promise.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "f6d4ea7e66b4f3d691ae49df068dfada", new Class[]{Promise.class}, Void.TYPE);
            return;
        }
        try {
            // Activities are finished before the account is logged out. The promise resolves with
            // an empty string only after both calls return without throwing.
            AppUtils.finishAllActivities();
            AccountManager2.getInstance().logoutAndNotify();
            promise.resolve("");
        } catch (Exception e) {
            promise.reject("Error", e.getMessage());
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("User.logout", e, "");
        }
    }

    @Override
    public void onAction(String action, String message) {
        if (PatchProxy.isSupport(new Object[]{action, message}, this, changeQuickRedirect, false, "f4b6ef03637377e83de3f7154c8cc541", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, message}, this, changeQuickRedirect, false, "f4b6ef03637377e83de3f7154c8cc541", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Only the logout action is handled; every other action falls to the default branch and is
        // ignored.
        switch (action) {
            case "passport.action.logout":
                sendMessage();
                break;
            default:
                break;
        }
    }

    private void sendMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4515a9cd20f0a0e014f7370c5176f786", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4515a9cd20f0a0e014f7370c5176f786", new Class[0], Void.TYPE);
            return;
        }
        try {
            // The event has no payload (null), and JS listens for it by the name
            // passport.action.logout. Errors here are only reported; they are not logged through
            // PrintLogger.
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("passport.action.logout", null);
        } catch (Exception e) {
            JsErrorReporter.reportError("User.sendMessage", e, "");
        }
    }
}
