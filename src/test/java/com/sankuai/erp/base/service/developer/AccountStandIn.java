package com.sankuai.erp.base.service.developer;

import android.content.Context;
import android.content.Intent;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AccountService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The account facade's delegate until the registration area's start wiring (ErpSdk.init) joins
 * the build: no store bound, and a logout that broadcasts its end at once. Calls are recorded.
 */
public final class AccountStandIn {
    public static final List<String> CALLS = new ArrayList<>();

    private AccountStandIn() {
    }

    public static void install(Context app) {
        CALLS.clear();
        AccountManager2.setDelegate((AccountService) Proxy.newProxyInstance(AccountService.class.getClassLoader(),
                new Class<?>[]{AccountService.class}, (proxy, method, args) -> {
                    CALLS.add(method.getName());
                    if (method.getName().equals("logoutAndNotify")) {
                        app.sendBroadcast(new Intent("passport.action.logout").setPackage(app.getPackageName()));
                    }
                    return method.getName().equals("getPoiId") ? "0" : null;
                }));
    }
}
