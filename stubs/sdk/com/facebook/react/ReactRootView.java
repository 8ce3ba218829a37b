// Stand-in for the React Native runtime (com.facebook.react 0.54): the view a JavaScript app is mounted in; with no context nothing is ever mounted.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty frame: no JavaScript app can be mounted in it here.
 */
public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty here, where React Native mounts the named JavaScript module.
     */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
    }

    public void unmountReactApplication() {
    }

    public void setEventListener(ReactRootViewEventListener listener) {
    }

    /**
     * Told when the view is attached to an instance.
     */
    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }
}
