/*
 * Builds app-internal deep-link strings that open a named module on the rn or rnFragment route,
 * carrying a given path in the backUrl parameter. Six ready-made links are computed once in the
 * static initializer; five use the rn route and productUrl uses the rnFragment route.
 */
package com.sankuai.erp.retail.admin.rn;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RnRouteFactory {
    public static final String categoryManageUrl;
    public static ChangeQuickRedirect quickRedirect;
    public static final String paymentUrl;
    public static final String poiUrl;
    public static final String productUrl;
    public static final String unitManageUrl;
    public static final String userManagerUrl;

    static {
        // If a patch applies, all six links are left null.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "103ee900bd3b7000097daee85a0d1edd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "103ee900bd3b7000097daee85a0d1edd", new Class[0], Void.TYPE);
            categoryManageUrl = null;
            unitManageUrl = null;
            poiUrl = null;
            paymentUrl = null;
            userManagerUrl = null;
            productUrl = null;
        } else {
            categoryManageUrl = buildRnUrl("CategoryManagePage", "/commodity.html#/categoryEdit");
            unitManageUrl = buildRnUrl("UnitManagePage", "/commodity.html#/goodsUnitEdit");
            poiUrl = buildRnUrl("PoiPage", "/storeinfo.html");
            paymentUrl = buildRnUrl("PaymentPage", "/payment.html");
            userManagerUrl = buildRnUrl("UserManagerPage", "/staff.html");
            productUrl = buildRnFragmentUrl("Product", "/commodity.html");
        }
    }

    public static String buildRnUrl(String module, String url) {
        if (PatchProxy.isSupport(new Object[]{module, url}, null, quickRedirect, true, "262b574ba238cfdc7a7ac5b76a05876c", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{module, url}, null, quickRedirect, true, "262b574ba238cfdc7a7ac5b76a05876c", new Class[]{String.class, String.class}, String.class);
        }
        // module is appended as is, so it must already be URL-safe; url goes through Uri.encode,
        // so "/storeinfo.html" becomes "%2Fstoreinfo.html" and "#" becomes "%23", keeping
        // "/commodity.html#/categoryEdit" inside the parameter instead of starting a fragment.
        return "retailadmin://erp.retail/rn?module=" + module + "&backUrl=" + Uri.encode(url);
    }

    public static String buildRnFragmentUrl(String module, String url) {
        if (PatchProxy.isSupport(new Object[]{module, url}, null, quickRedirect, true, "ec2e3ec89a4ef5c81580100bed6ba386", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{module, url}, null, quickRedirect, true, "ec2e3ec89a4ef5c81580100bed6ba386", new Class[]{String.class, String.class}, String.class);
        }
        // Same query layout and encoding as buildRnUrl; only the path segment differs.
        return "retailadmin://erp.retail/rnFragment?module=" + module + "&backUrl=" + Uri.encode(url);
    }
}
