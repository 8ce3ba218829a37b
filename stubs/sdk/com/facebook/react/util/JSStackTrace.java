// Stand-in for the React Native runtime (com.facebook.react 0.54): the formatter of JavaScript stacks.
package com.facebook.react.util;

import com.facebook.react.bridge.ReadableArray;

/**
 * Formats a JavaScript error message with its stack.
 */
public final class JSStackTrace {
    private JSStackTrace() {
    }

    public static String format(String message, ReadableArray stack) {
        // The stack is ignored; React Native appends its frames.
        return message;
    }
}
