package com.sankuai.erp.base.service.knb.receiver;

import com.sankuai.erp.base.service.utils.ListenerList;

/**
 * Hands the actions the web container's pages send to the screens listening for them.
 */
public final class KnbReceiver {
    /**
     * The list is static, so a listener stays until it is removed. A screen that adds itself must
     * remove itself, or it is kept alive.
     */
    private static final ListenerList<KnbActionListener> LISTENERS = new ListenerList<>();

    private KnbReceiver() {
    }

    public static void addActionListener(KnbActionListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeActionListener(KnbActionListener listener) {
        LISTENERS.remove(listener);
    }

    /** Called on the main thread by the container when a page sends an action. */
    public static void onAction(String action, String data) {
        // Listeners are called in turn on the caller's thread. One that throws stops the rest.
        for (KnbActionListener listener : LISTENERS.getListeners()) {
            listener.onAction(action, data);
        }
    }
}
