/*
 * Builds one value per holder lazily: subclasses supply create(), and get() calls it on first use
 * under a lock on the holder, then returns the cached value on later calls.
 */
package com.sankuai.erp.base.service.sington;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SingletonHolder<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully published value from
     * create().
     */
    private volatile T value;

    public abstract T create();

    public SingletonHolder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b01aa9f4396e80bf39d0868af639e209", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b01aa9f4396e80bf39d0868af639e209", new Class[0], Void.TYPE);
        }
    }

    public T get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "36deabbec3d3662bdf3c11a4d5b9798a", 4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "36deabbec3d3662bdf3c11a4d5b9798a", new Class[0], Object.class);
        }
        // If create() returns null, the field stays null, so the next get() calls create() again.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = create();
                }
            }
        }
        return this.value;
    }
}
