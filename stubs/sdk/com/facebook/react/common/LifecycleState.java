// Stand-in for the React Native runtime (com.facebook.react 0.54): the host's lifecycle states.
package com.facebook.react.common;

/**
 * Where the host is in its lifecycle.
 */
public enum LifecycleState {
    BEFORE_CREATE
}
