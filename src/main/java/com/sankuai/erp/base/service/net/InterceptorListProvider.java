/*
 * Adapts NetManager's shared interceptor list to the InterceptorProvider interface through one
 * static instance. RetrofitProvider uses that instance whenever its own provider field is null.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.interceptor.InterceptorProvider;

import java.util.List;

public final class InterceptorListProvider implements InterceptorProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the static initializer and read by RetrofitProvider's static initializer. It stays
     * null if a patch takes over this class's initializer.
     */
    public static InterceptorProvider instance;

    public InterceptorListProvider() {
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f1ad15af00c8c7e155ee841ca4451f9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f1ad15af00c8c7e155ee841ca4451f9a", new Class[0], Void.TYPE);
        } else {
            instance = new InterceptorListProvider();
        }
    }

    @Override // com.sankuai.erp.base.service.net.interceptor.InterceptorProvider
    public List getInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a1d5640e660c6a9b93a7a98253b5ad7", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a1d5640e660c6a9b93a7a98253b5ad7", new Class[0], List.class);
        }
        // Returns the same list object that NetManager.addInterceptor appends to, not a snapshot.
        return NetManager.getInterceptors();
    }
}
