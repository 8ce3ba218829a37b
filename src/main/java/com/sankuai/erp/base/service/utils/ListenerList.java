package com.sankuai.erp.base.service.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that may be added and removed from any thread, also while they are being notified.
 */
public class ListenerList<T> {
    /**
     * Copy-on-write: a thread iterating the list is never disturbed by another thread adding or
     * removing.
     */
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    /** Adds the listener once; adding it again does nothing. */
    public void add(T listener) {
        // Null is dropped silently. A duplicate is found by equals.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(T listener) {
        // Removing a listener that is not in the list does nothing.
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    /** A copy of the listeners: later adds and removes do not change it. */
    public List<T> getListeners() {
        return new ArrayList<>(listeners);
    }
}
