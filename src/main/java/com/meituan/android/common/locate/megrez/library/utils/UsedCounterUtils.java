package com.meituan.android.common.locate.megrez.library.utils;

/**
 * Counts the users of a resource: the first one starts it, the last one to leave stops it.
 */
public abstract class UsedCounterUtils {
    private int count;

    public abstract void onStart();

    public abstract void onStop();

    public abstract String getName();

    public synchronized void increase() {
        // Post-increment, so onStart fires only on the step from 0 to 1.
        if (count++ == 0) {
            onStart();
        }
    }

    /**
     * More decreases than increases are ignored.
     */
    public synchronized void decrease() {
        // The count > 0 guard keeps extra decreases from going negative; onStop fires only on the
        // step from 1 to 0, under the lock.
        if (count > 0 && --count == 0) {
            onStop();
        }
    }
}
