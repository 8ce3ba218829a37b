// Stand-in for the React Native runtime (com.facebook.react 0.54): the stock package of core modules and views.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The stock package; it has no view managers here.
 */
public class MainReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // React Native returns its core view managers here instead.
        return Collections.emptyList();
    }
}
