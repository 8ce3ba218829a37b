// Stand-in for the React Native runtime (com.facebook.react 0.54): an application that hosts the runtime.
package com.facebook.react;

/**
 * Hands out the runtime's host.
 */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
