// Stand-in for the React Native runtime (com.facebook.react 0.54): an array handed over by JavaScript.
package com.facebook.react.bridge;

/**
 * An array from JavaScript.
 */
public interface ReadableArray {
}
