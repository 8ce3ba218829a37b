// Stand-in for the React Native runtime (com.facebook.react 0.54): the handler of exceptions in native module calls.
package com.facebook.react.bridge;

/**
 * Handles an exception thrown by a native module call.
 */
public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
