/*
 * Route interceptor, registered as BindPoiInterceptor, that lets a route pass only when
 * AccountManager2 reports a bound POI for the account. When there is none it starts the login flow
 * and returns true, which marks the request as intercepted. The update route is exempt and always
 * passes, so it can be reached without a binding.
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

@Interceptor("BindPoiInterceptor")
public class BindPoiInterceptor implements RouteInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindPoiInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e84c80a1a3df11fa2992b08d41e80c94", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e84c80a1a3df11fa2992b08d41e80c94", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, changeQuickRedirect, false, "17537d6cc5fdfe35b1e01113b198bb8b", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, changeQuickRedirect, false, "17537d6cc5fdfe35b1e01113b198bb8b", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.equals(request.getUri().toString(), "retailadmin://erp.retail/update")) {
            return false;
        } else {
            // Bound-POI state is read from the AccountManager2 singleton on every request rather
            // than cached here.
            if (AccountManager2.getInstance().hasBindPoi()) {
                return false;
            }
            // Login is started before returning true; this method does not retry the original
            // request afterwards.
            AccountManager2.getInstance().login();
            return true;
        }
    }
}
