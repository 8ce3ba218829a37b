// Stand-in for the React Native runtime (com.facebook.react 0.54): the stock status bar module; there is no JavaScript app to drive it here.
package com.facebook.react.modules.statusbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The stock "StatusBarManager" module.
 */
public class StatusBarModule extends ReactContextBaseJavaModule {
    public StatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "StatusBarManager";
    }

    /**
     * These setters are empty; React Native changes the status bar.
     */
    public void setColor(int color, boolean animated) {
    }

    public void setHidden(boolean hidden) {
    }

    public void setTranslucent(boolean translucent) {
    }

    public void setStyle(String style) {
    }
}
