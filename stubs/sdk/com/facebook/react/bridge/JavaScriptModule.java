// Stand-in for the React Native runtime (com.facebook.react 0.54): a JavaScript module native code calls.
package com.facebook.react.bridge;

/**
 * A module written in JavaScript.
 */
public interface JavaScriptModule {
}
