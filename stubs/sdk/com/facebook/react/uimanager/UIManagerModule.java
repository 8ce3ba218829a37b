// Stand-in for the React Native runtime (com.facebook.react 0.54): the module that manages the native views.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.events.EventDispatcher;

/**
 * Manages the native views and their events.
 */
public abstract class UIManagerModule implements NativeModule {
    public abstract EventDispatcher getEventDispatcher();
}
