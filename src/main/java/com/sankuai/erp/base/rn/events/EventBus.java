/*
 * Keeps one process-wide list of EventListener objects and delivers each named event to the
 * listeners in it. register and unregister change that shared static list. post walks the list and
 * calls onEvent on each listener in turn on the calling thread. A listener that throws is logged,
 * and delivery continues to the rest.
 */
package com.sankuai.erp.base.rn.events;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.ListenerList;
import com.sankuai.erp.base.service.utils.PrintLogger;

import java.util.Map;

/**
 * 事件总线
 */
public final class EventBus {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 事件监听管理
     */
    private static ListenerList<EventListener> listeners;

    static {
        // When the redirect takes over class initialization, setting up the list is left to it
        // instead of being done here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac946f8cff32fbd84e4011e1c3fe9412", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac946f8cff32fbd84e4011e1c3fe9412", new Class[0], Void.TYPE);
        } else {
            listeners = new ListenerList<EventListener>();
        }
    }

    /**
     * 注册事件监听
     */
    public static void register(EventListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "de50da16685c60e09005f13df3615608", 4611686018427387904L, new Class[]{EventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "de50da16685c60e09005f13df3615608", new Class[]{EventListener.class}, Void.TYPE);
            return;
        }
        listeners.add(listener);
    }

    /**
     * 取消注册事件监听
     */
    public static void unregister(EventListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "d9a4a7af8fc6bf7d8409b7a888eab356", 4611686018427387904L, new Class[]{EventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "d9a4a7af8fc6bf7d8409b7a888eab356", new Class[]{EventListener.class}, Void.TYPE);
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 发布事件
     */
    public static void post(String eventName, Map<String, Object> eventParams) {
        if (PatchProxy.isSupport(new Object[]{eventName, eventParams}, null, changeQuickRedirect, true, "550f1cb23869c8df6f2d9eb5f17c2dc1", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, eventParams}, null, changeQuickRedirect, true, "550f1cb23869c8df6f2d9eb5f17c2dc1", new Class[]{String.class, Map.class}, Void.TYPE);
            return;
        }
        // Null or empty names are dropped before any listener is called; eventParams is passed
        // through unchecked and may be null.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        for (EventListener listener : listeners.getListeners()) {
            // Each call is wrapped on its own, so one listener's exception is logged and the loop
            // moves on to the next listener.
            try {
                listener.onEvent(eventName, eventParams);
            } catch (Exception e) {
                PrintLogger.error(e);
            }
        }
    }
}
