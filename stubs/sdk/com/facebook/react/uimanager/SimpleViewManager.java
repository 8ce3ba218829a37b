// Stand-in for the React Native runtime (com.facebook.react 0.54): a manager of views without children.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

/**
 * Makes one kind of view and takes commands for it.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager {
    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public void receiveCommand(T view, int commandId, ReadableArray args) {
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
