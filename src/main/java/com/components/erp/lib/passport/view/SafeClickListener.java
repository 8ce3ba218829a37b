package com.components.erp.lib.passport.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within half a second of the last one it handled, so
 * a double tap does not run the action twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MILLIS = 500;
    /**
     * Starting at minus the interval lets the first click through even within half a second of
     * boot.
     */
    private long lastClick = -MIN_INTERVAL_MILLIS;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is unaffected by wall-clock changes; an ignored click does not move
        // lastClick.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MILLIS) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
