// Stand-in for the React Native runtime (com.facebook.react 0.54): the loader of the native libraries; there are none to load here.
package com.facebook.react.bridge;

/**
 * Loads the runtime's native libraries: nothing to load here.
 */
public final class ReactBridge {
    private ReactBridge() {
    }

    public static void staticInit() {
    }
}
