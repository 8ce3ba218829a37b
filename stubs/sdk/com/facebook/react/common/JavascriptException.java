// Stand-in for the React Native runtime (com.facebook.react 0.54): an error the JavaScript app reported.
package com.facebook.react.common;

/**
 * An error reported by the JavaScript app.
 */
public class JavascriptException extends RuntimeException {
    public JavascriptException(String message) {
        super(message);
    }
}
