/*
 * Builds the request headers the app sends, filling a fresh HashMap on each call. The values come
 * from BaseConfig, DeviceInfo, ErpConfig, the location tracker and the account held by
 * AccountManager2. getHeaders produces the full set, including a cookie assembled by buildCookie,
 * while getPoiHeaders returns only the poiId entry. Neither method reads its URL argument, so the
 * headers never depend on the address being called.
 */
package com.sankuai.erp.base.service.net;

import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.locate.LocationTracker;

import java.util.HashMap;
import java.util.UUID;

public class DefaultHeaderProvider implements NetManager.HeaderProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultHeaderProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "650d43bc485637ee7e873fe3ebf647f0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "650d43bc485637ee7e873fe3ebf647f0", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.net.NetManager.HeaderProvider
    public HashMap<String, String> getHeaders(String url) {
        // When a hot-patch redirect is installed for this method, PatchProxy runs it and returns
        // its result, and the logic below is skipped.
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "eb8a6dde0ba703e55107eee751908cc5", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "eb8a6dde0ba703e55107eee751908cc5", new Class[]{String.class}, HashMap.class);
        }
        // A new map on each call lets a caller add to or change the result without affecting later
        // calls.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appInfo", BaseConfig.serviceName);
        // The platform value is always the fixed string "2".
        headers.put("platform", String.valueOf(2));
        headers.put("versionCode", String.valueOf(BaseConfig.versionCode));
        headers.put("version", BaseConfig.sdkVersion);
        headers.put("deviceId", DeviceInfo.defaultImei);
        headers.put("cityId", String.valueOf(LocationTracker.getInstance().getCityId()));
        // The optional entries (channel, deviceUuid, poiId) are added only when non-empty, so the
        // header is absent rather than blank. The other values are put as they are, even when null
        // or empty.
        String channel = BaseConfig.environment;
        if (!TextUtils.isEmpty(channel)) {
            headers.put("channel", channel);
        }
        String deviceUuid = DeviceInfo.imei;
        if (!TextUtils.isEmpty(deviceUuid)) {
            headers.put("deviceUuid", deviceUuid);
        }
        String poiId = AccountManager2.getInstance().getPoiId();
        if (!TextUtils.isEmpty(poiId)) {
            headers.put("poiId", poiId);
        }
        headers.put("Cookie", buildCookie());
        // A fresh random UUID on each call gives every header map a distinct trace ID.
        headers.put("__reqTraceID", UUID.randomUUID().toString());
        headers.put("posBrand", ErpConfig.company);
        headers.put("User-Agent", UserAgent.getUserAgent());
        return headers;
    }

    @Override // com.sankuai.erp.base.service.net.NetManager.HeaderProvider
    public HashMap<String, String> getPoiHeaders(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "8b57c17588f20392cb31ffcb05e46b55", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "8b57c17588f20392cb31ffcb05e46b55", new Class[]{String.class}, HashMap.class);
        }
        String poiId = AccountManager2.getInstance().getPoiId();
        if (!TextUtils.isEmpty(poiId)) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("poiId", poiId);
            return headers;
        }
        return null;
    }

    private static String buildCookie() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "43dec8e17bef5448f26ab7ce25c0b04f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "43dec8e17bef5448f26ab7ce25c0b04f", new Class[0], String.class);
        }
        // Joins three semicolon-separated pairs. For example, token "abc", appId "5" and company
        // "X" give login_token=abc;appId=5;pos_brand=X. A null token leaves login_token= with an
        // empty value instead of the text null.
        String token = AccountManager2.getInstance().getToken();
        return "login_token=" + (token == null ? "" : token) + ";appId=" + ErpConfig.appId + ";pos_brand=" + ErpConfig.company;
    }
}
