// Stand-in for the React Native runtime (com.facebook.react 0.54): the provider of the view tree's implementation.
package com.facebook.react.uimanager;

/**
 * Provides the view tree's implementation.
 */
public class UIImplementationProvider {
}
