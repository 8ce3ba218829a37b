// Stand-in for the React Native runtime (com.facebook.react 0.54): the instance manager; there is no JavaScript engine here, so creating a context reports that none could be made.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners that no context could be created (a null context) when asked to create one.
 */
public class ReactInstanceManager {
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private boolean startedCreating;

    ReactInstanceManager() {
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreating;
    }

    /**
     * No JavaScript engine can run here: every listener is told that no context was created.
     */
    public void createReactContextInBackground() {
        startedCreating = true;
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            // Called at once on the caller's thread; React Native calls listeners later, on the UI
            // thread.
            listener.onReactContextInitialized(null);
        }
    }

    public void showDevOptionsDialog() {
    }

    public void onBackPressed() {
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
    }

    public void onHostDestroy(Activity activity) {
    }

    /**
     * Told when a context has been created (or, here, that none could be).
     */
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }
}
