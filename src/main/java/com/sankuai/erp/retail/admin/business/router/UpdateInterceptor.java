/*
 * Route interceptor, registered as UpdateInterceptor, that calls UpdateManager's daily update
 * check on each route it sees and never blocks navigation itself: unless a Robust patch takes
 * over, intercept always returns false.
 */
package com.sankuai.erp.retail.admin.business.router;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.update.UpdateManager;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.RouteRequest;

@Interceptor("UpdateInterceptor")
public class UpdateInterceptor implements RouteInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8e289c9c3f5826b6199dedf1652503c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8e289c9c3f5826b6199dedf1652503c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, changeQuickRedirect, false, "e3f5ad79dc095f57748ae770a7ae9718", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, changeQuickRedirect, false, "e3f5ad79dc095f57748ae770a7ae9718", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)).booleanValue();
        }
        // Called unconditionally on every request, including the update route; any once-a-day
        // limit is left to checkDailyUpdate.
        UpdateManager.getInstance().checkDailyUpdate();
        // Returning false lets the request go on to the other interceptors and its target whatever
        // the update check does.
        return false;
    }
}
