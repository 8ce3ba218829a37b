// Stand-in for the React Native runtime (com.facebook.react 0.54): the queue of view events.
package com.facebook.react.uimanager.events;

/**
 * Sends view events on to JavaScript.
 */
public interface EventDispatcher {
    void dispatchEvent(Event event);
}
