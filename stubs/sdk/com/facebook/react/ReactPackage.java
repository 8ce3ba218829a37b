// Stand-in for the React Native runtime (com.facebook.react 0.54): a package of native modules and view managers.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Supplies view managers to a context.
 */
public interface ReactPackage {
    /**
     * React Native's interface also declares createNativeModules.
     */
    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
