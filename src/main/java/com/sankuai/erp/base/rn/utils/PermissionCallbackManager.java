/*
 * Holds a process-wide list of EasyPermissions callbacks that callers add and remove, and hands
 * out copies of it. The shared instance is built lazily with double-checked locking, and add and
 * remove go straight to the ListenerList.
 */
package com.sankuai.erp.base.rn.utils;

import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.utils.ListenerList;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCallbackManager {

    /**
     * Volatile, so the unlocked first check in getInstance never sees a partly built instance.
     */
    private static volatile PermissionCallbackManager instance = null;

    private static final Object lock = new Object();

    private ListenerList<EasyPermissions.PermissionCallbacks> callbacks;

    public PermissionCallbackManager() {
        callbacks = new ListenerList();
    }

    public static PermissionCallbackManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PermissionCallbackManager();
                }
            }
        }
        return instance;
    }

    public void addCallback(final EasyPermissions.PermissionCallbacks callback) {
        callbacks.add(callback);
    }

    public void removeCallback(final EasyPermissions.PermissionCallbacks callback) {
        callbacks.remove(callback);
    }


    /**
     * Copies the current listeners into a new Object array, so later add or remove calls do not
     * change an array already returned. Callers must cast each element back to
     * PermissionCallbacks.
     */
    public Object[] getCallbacks() {
        List<Object> list = new ArrayList();
        for (Object item : callbacks.getListeners() ) {
            list.add(item);
        }
        return list.toArray();
    }

}
