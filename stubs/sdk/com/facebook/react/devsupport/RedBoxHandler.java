// Stand-in for the React Native runtime (com.facebook.react 0.54): the developer error screen's handler.
package com.facebook.react.devsupport;

/**
 * Handles the developer error screen.
 */
public interface RedBoxHandler {
}
