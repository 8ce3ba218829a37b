// Stand-in for the React Native runtime (com.facebook.react 0.54): a view event sent to JavaScript.
package com.facebook.react.uimanager.events;

/**
 * An event of one view.
 */
public abstract class Event<T extends Event> {
    private final int viewTag;

    protected Event(int viewTag) {
        this.viewTag = viewTag;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
