// Stand-in for the React Native runtime (com.facebook.react 0.54): a native failure caused by the JavaScript app.
package com.facebook.react.bridge;

/**
 * A native failure the JavaScript app caused.
 */
public class JSApplicationCausedNativeException extends RuntimeException {
    public JSApplicationCausedNativeException(String message) {
        super(message);
    }
}
