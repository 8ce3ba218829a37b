// Stand-in for the React Native runtime (com.facebook.react 0.54): the factory of maps handed to JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Makes writable maps.
 */
public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableMap() {
            private final HashMap<String, Object> values = new HashMap<>();

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                values.put(key, value);
            }

            @Override
            public HashMap<String, Object> toHashMap() {
                return new HashMap<>(values);
            }
        };
    }
}
