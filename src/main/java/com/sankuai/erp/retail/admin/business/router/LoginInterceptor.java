/*
 * Route interceptor, registered as LoginInterceptor, that lets a route pass only when
 * AccountManager2 holds a token. Without one it starts the login flow and returns true to mark the
 * request as intercepted. The update route is always let through, so it stays reachable before
 * login.
 */
package com.sankuai.erp.retail.admin.business.router;

import android.content.Context;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.RouteRequest;

@Interceptor("LoginInterceptor")
public class LoginInterceptor implements RouteInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e733d7156f57a70bfe6ddfe48bd2e50e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e733d7156f57a70bfe6ddfe48bd2e50e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, changeQuickRedirect, false, "8b3c02c8f651806e91a8f114626be7d0", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, changeQuickRedirect, false, "8b3c02c8f651806e91a8f114626be7d0", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.equals(request.getUri().toString(), "retailadmin://erp.retail/update")) {
            return false;
        } else {
            // Token presence is read from the AccountManager2 singleton on each request, so a
            // token gained after login lets later routes pass.
            if (AccountManager2.getInstance().hasToken()) {
                return false;
            }
            // Login is started before returning true; the intercepted request is not replayed
            // here.
            AccountManager2.getInstance().login();
            return true;
        }
    }
}
