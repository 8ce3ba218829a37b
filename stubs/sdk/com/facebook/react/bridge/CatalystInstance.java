// Stand-in for the React Native runtime (com.facebook.react 0.54): the bridge between Java and JavaScript.
package com.facebook.react.bridge;

/**
 * The bridge of a context.
 */
public interface CatalystInstance {
    boolean isDestroyed();
}
