// Stand-in for the React Native runtime (com.facebook.react 0.54): the context views are made with.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

/**
 * The context views are made with.
 */
public class ThemedReactContext extends ReactContext {
    public ThemedReactContext(Context base) {
        super(base);
    }
}
