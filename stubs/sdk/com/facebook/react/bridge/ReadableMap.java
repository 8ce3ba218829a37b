// Stand-in for the React Native runtime (com.facebook.react 0.54): a map handed over by JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A map from JavaScript.
 */
public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
