package com.sankuai.erp.component.router.api;

import android.content.Context;

/**
 * A step every route it applies to passes before its activity starts: global ones
 * ({@link Router#addGlobalInterceptor}) apply to every route, named ones
 * ({@link com.sankuai.erp.component.router.annotation.Interceptor}) to the routes that list them.
 */
public interface RouteInterceptor {
    /**
     * @return true when the route is handled here and must not go on; false lets it continue
     */
    boolean intercept(Context context, RouteRequest request);
}
