package com.meituan.epassport.utils;

import android.app.Activity;
import android.view.View;

/**
 * Tells a screen when the soft keyboard opens or closes, by watching its window's layout.
 */
public class KeyboardVisibilityWatcher {
    private OnVisibilityChangedListener listener;
    /**
     * Starts false, so the first layout with the keyboard up reports true. A keyboard that starts
     * closed is not reported.
     */
    private boolean visible;

    /**
     * Watches the activity's window until it is gone; changes are reported once each.
     */
    public void register(final Activity activity) {
        final View root = activity.getWindow().getDecorView();
        // Layouts fire often; only a change from the last known state is passed on.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            boolean now = InputUtils.isSoftInputShowing(activity);
            if (now != visible) {
                visible = now;
                // A listener set later gets only later changes. Earlier ones are not replayed.
                if (listener != null) {
                    listener.onVisibilityChanged(now);
                }
            }
        });
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Told when the keyboard opens (true) or closes (false).
     */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }
}
