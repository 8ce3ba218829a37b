/*
 * Keeps Resettable listeners in a set backed by a WeakHashMap, so a listener drops out once
 * nothing else holds it. notifyListeners calls reset on each listener still present.
 */
package com.meituan.android.cipstorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ListenerRegistry {
    MMKV mmkv;
    private Set<Resettable> listeners;

    ListenerRegistry(MMKV mmkv) {
        this.mmkv = mmkv;
        listeners = Collections.newSetFromMap(new WeakHashMap<Resettable, Boolean>());
    }

    void addListener(Resettable listener) {
        listeners.add(listener);
    }

    void notifyListeners() {
        // The set is copied first, so a reset that adds a listener does not change the set while
        // it is being iterated.
        List<Resettable> resettableList = toList(listeners);
        for (Resettable resettable : resettableList) {
            resettable.reset();
        }
    }

    static <T> List<T> toList(Collection<T> collection) {
        List<T> list = new ArrayList<>(collection.size());
        for (T t : collection) {
            list.add(t);
        }
        return list;
    }
}
