// Stand-in for the React Native runtime (com.facebook.react 0.54): an error thrown by JavaScript, with its stack.
package com.facebook.react.devsupport;

/**
 * A JavaScript error with the JavaScript stack.
 */
public class JSException extends Exception {
    private final String stack;

    public JSException(String message, String stack, Throwable cause) {
        super(message, cause);
        this.stack = stack;
    }

    public String getStack() {
        return stack;
    }
}
