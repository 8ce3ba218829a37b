// Stand-in for the React Native runtime (com.facebook.react 0.54): the answer to a JavaScript call.
package com.facebook.react.bridge;

/**
 * Settles a JavaScript call.
 */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
