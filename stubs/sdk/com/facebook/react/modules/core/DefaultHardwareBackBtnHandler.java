// Stand-in for the React Native runtime (com.facebook.react 0.54): the screen that handles back when JavaScript does not.
package com.facebook.react.modules.core;

/**
 * Runs the screen's own back action.
 */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
