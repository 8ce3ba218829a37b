// Stand-in for the React Native runtime (com.facebook.react 0.54): the map helper.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds maps.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    /**
     * Puts entries, then hands the map out.
     */
    public static final class Builder<K, V> {
        private final Map<K, V> map = new HashMap<>();

        public Builder<K, V> put(K key, V value) {
            map.put(key, value);
            return this;
        }

        /**
         * Puts after build still change this map; React Native's throws.
         */
        public Map<K, V> build() {
            return map;
        }
    }
}
