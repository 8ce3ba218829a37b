// Stand-in for the React Native runtime (com.facebook.react 0.54): the handler of exceptions on the runtime's threads.
package com.facebook.react.bridge.queue;

/**
 * Handles an exception thrown on a runtime thread.
 */
public interface QueueThreadExceptionHandler {
    void handleException(Exception e);
}
