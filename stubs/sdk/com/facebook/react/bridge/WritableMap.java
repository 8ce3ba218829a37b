// Stand-in for the React Native runtime (com.facebook.react 0.54): a map handed to JavaScript.
package com.facebook.react.bridge;

/**
 * A map native code fills.
 */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
