// Stand-in for the React Native runtime (com.facebook.react 0.54): the factory of JavaScript executors.
package com.facebook.react.bridge;

/**
 * Makes JavaScript executors.
 */
public interface JavaScriptExecutorFactory {
}
