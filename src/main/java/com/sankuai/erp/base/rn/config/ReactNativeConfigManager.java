/*
 * Provides one shared ReactNativeConfigManager through a SingletonHolder built in the static
 * initializer and reports a ready flag to callers. getInstance returns instanceHolder.get(), whose
 * create method builds a new manager. requestReady passes the current flag, false after
 * construction, to a callback synchronously, and release does nothing.
 */
package com.sankuai.erp.base.rn.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sington.SingletonHolder;

import rx.functions.Action1;

public final class ReactNativeConfigManager {
    /**
     * Assigned in the static initializer; a final static field needs a value on every path, which
     * is why the patched branch sets it to null.
     */
    private static final SingletonHolder<ReactNativeConfigManager> instanceHolder;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a value written on one thread is seen by requestReady running on another.
     */
    private volatile boolean ready;

    public static ReactNativeConfigManager getInstance() {
        if (!PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "965051b766c4f2ab60fec922d0f53578", 4611686018427387904L, new Class[0], ReactNativeConfigManager.class)) {
            return instanceHolder.get();
        }
        return (ReactNativeConfigManager) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "965051b766c4f2ab60fec922d0f53578", new Class[0], ReactNativeConfigManager.class);
    }

    public ReactNativeConfigManager() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5dc1ba1a321dbe4a207a545cf99cce1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.ready = false;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5dc1ba1a321dbe4a207a545cf99cce1", new Class[0], Void.TYPE);
        }
    }

    /**
     * The callback runs on the caller's thread before this returns, and a null callback is
     * ignored; a freshly built manager hands it Boolean.FALSE.
     */
    public void requestReady(Action1<Boolean> callback) {
        if (!PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "a2126d567b4675fb26128ae936226668", 4611686018427387904L, new Class[]{Action1.class}, Void.TYPE)) {
            if (callback != null) {
                callback.call(Boolean.valueOf(this.ready));
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "a2126d567b4675fb26128ae936226668", new Class[]{Action1.class}, Void.TYPE);
        }
    }

    /**
     * Calling this leaves the ready flag and the shared instance unchanged.
     */
    public void release() {
    }

    static {
        if (!PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "29dded71f0b753d041b232857060e0ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            instanceHolder = new SingletonHolder<ReactNativeConfigManager>() {
                @Override
                public ReactNativeConfigManager create() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d61af0eca0944da411019488d9d80a0", 4611686018427387904L, new Class[0], ReactNativeConfigManager.class)) {
                        return new ReactNativeConfigManager();
                    }
                    return (ReactNativeConfigManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d61af0eca0944da411019488d9d80a0", new Class[0], ReactNativeConfigManager.class);
                }
            };
        } else {
            // When patched, the dispatch replaces the holder creation, and the line below still
            // has to give the final field a value.
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "29dded71f0b753d041b232857060e0ad", new Class[0], Void.TYPE);
            instanceHolder = null;
        }
    }
}
