// Stand-in for the React Native runtime (com.facebook.react 0.54): the base of view managers.
package com.facebook.react.uimanager;

/**
 * Makes and updates one kind of native view for JavaScript.
 */
public abstract class ViewManager {
    public abstract String getName();
}
