/*
 * Route interceptor registered under the name "PrivacyInterceptor". Whenever the router consults
 * it, it shows the privacy dialog through PrivacyHelper and returns false. It never inspects the
 * request itself; what a false result means for the route is decided by the router that reads it.
 */
package com.sankuai.erp.retail.admin.business.privacy.interceptors;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.RouteRequest;
import com.sankuai.erp.retail.admin.business.privacy.PrivacyHelper;

@Interceptor("PrivacyInterceptor")
public class PrivacyRouteInterceptor implements RouteInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PrivacyRouteInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f90b2ff803781f87e7137d80494dd85b", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f90b2ff803781f87e7137d80494dd85b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, changeQuickRedirect, false, "06b90bf7ed948b722ae6351b89e886ea", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, changeQuickRedirect, false, "06b90bf7ed948b722ae6351b89e886ea", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE);
        }
        // Nothing in the request is checked before this call, so the dialog is requested for every
        // route this interceptor is attached to, using the caller's Context.
        PrivacyHelper.showPrivacyDialog(context);
        return false;
    }
}
