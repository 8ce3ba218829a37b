/*
 * Route interceptor, registered as PoiInitInterceptor, that holds back navigation until
 * PassportPoiStore reports its POI data initialised, sending the user to the login_loading route
 * meanwhile. Unlike the login and binding checks it has no update-route exemption, so every
 * request goes through the initialisation test. Once the store reports initialised, it returns
 * false and routes pass through.
 */
package com.sankuai.erp.retail.admin.business.router;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.RouteRequest;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;

@Interceptor("PoiInitInterceptor")
public class PoiInitInterceptor implements RouteInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiInitInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f0f1acd5dc70d78454701c08160482", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f0f1acd5dc70d78454701c08160482", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, changeQuickRedirect, false, "51c6b01477a098d67f289df6814931e7", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, changeQuickRedirect, false, "51c6b01477a098d67f289df6814931e7", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)).booleanValue();
        } else if (!PassportPoiStore.getInstance().isPoiInited()) {
            // Navigates with the application context from AppUtils rather than the context passed
            // in, then returns true to mark the original request as intercepted.
            Router.build("retailadmin://erp.retail/login_loading").go(AppUtils.getContext());
            return true;
        } else {
            return false;
        }
    }
}
