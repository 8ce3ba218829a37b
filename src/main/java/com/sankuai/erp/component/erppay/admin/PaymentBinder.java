/*
 * Sends a payment-binding request to a server and reports the outcome through BindCallback. The
 * constructor stores login and app identity values. bindPaymentV1 and bindPaymentV2 each build
 * headers from those values through buildHeaders, post the given uuid to a versioned path under
 * baseUrl, and turn the ApiCallback reply into a Boolean or an error. The constructor and every
 * method first ask PatchProxy whether a patch handles the call; if one does, they forward the call
 * to it and skip their own body.
 */
package com.sankuai.erp.component.erppay.admin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import erp.sankuai.com.component.erppay.plantform.interf.ApiCallback;
import erp.sankuai.com.component.erppay.plantform.network.ApiClient;

import java.util.HashMap;

/**
 * The fields are assigned only in the constructor and are read on each buildHeaders call, so every
 * request carries the values given at construction.
 */
public final class PaymentBinder {

    public static ChangeQuickRedirect patchRedirect;
    private String token;
    private String poiId;
    private String appInfo;
    private int versionCode;
    private String version;

    public PaymentBinder(String token, String poiId, String appInfo, int versionCode, String version) {
        // If a patch takes over the constructor, it returns before the assignments below, so
        // token, poiId, appInfo and version stay null and versionCode stays 0 unless the patch
        // sets them.
        if (PatchProxy.isSupport(new Object[]{token, poiId, appInfo, new Integer(versionCode), version}, this, patchRedirect, false, "63d5c5cca247614d3c89c1bd923e799c", 6917529027641081856L, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token, poiId, appInfo, new Integer(versionCode), version}, this, patchRedirect, false, "63d5c5cca247614d3c89c1bd923e799c", new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.token = token;
        this.poiId = poiId;
        this.appInfo = appInfo;
        this.versionCode = versionCode;
        this.version = version;
    }

    /**
     * 绑定收款(V2接口)
     */
    public void bindPaymentV2(final String baseUrl, final String uuid, final BindCallback callback) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, uuid, callback}, this, patchRedirect, false, "b48f6846eb3ecff4ed77326acc3af477", 4611686018427387904L, new Class[]{String.class, String.class, BindCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseUrl, uuid, callback}, this, patchRedirect, false, "b48f6846eb3ecff4ed77326acc3af477", new Class[]{String.class, String.class, BindCallback.class}, Void.TYPE);
            return;
        }
        // baseUrl is joined as it is, so a trailing slash on it yields "//api/v2/..." in the path.
        // The third map holds only the uuid, and the headers are rebuilt fresh for this call.
        ApiClient.newPostCall(baseUrl + "/api/v2/qrs/bind/payment", buildHeaders(), new HashMap<String, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            {
                put("uuid", uuid);
            }
        }).enqueue(new ApiCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "dc8114f4bdc02b50e8d9173bd0cc2f8d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "dc8114f4bdc02b50e8d9173bd0cc2f8d", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Success needs an exact, case-sensitive match: "true" gives onResult(true), while
                // "True", "1" or null give onResult(false). If callback is null, the result is
                // dropped without notice.
                if (callback != null) {
                    callback.onResult("true".equals(result));
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), errMsg}, this, patchRedirect, false, "5edc81abcaebefdf8426f31f0277c8f5", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), errMsg}, this, patchRedirect, false, "5edc81abcaebefdf8426f31f0277c8f5", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // Errors pass through with their code and message unchanged, and onResult is not
                // called on this path.
                if (callback != null) {
                    callback.onError(code, errMsg);
                }
            }
        });
    }

    public void bindPaymentV1(final String baseUrl, final String uuid, final BindCallback callback) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, uuid, callback}, this, patchRedirect, false, "2b2d799f351538b314d5557b029d3d39", 4611686018427387904L, new Class[]{String.class, String.class, BindCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseUrl, uuid, callback}, this, patchRedirect, false, "2b2d799f351538b314d5557b029d3d39", new Class[]{String.class, String.class, BindCallback.class}, Void.TYPE);
            return;
        }
        // The flow matches bindPaymentV2 except that the path uses v1, and the reply handling
        // below is the same, so callers get the same Boolean or error contract from both versions.
        ApiClient.newPostCall(baseUrl + "/api/v1/qrs/bind/payment", buildHeaders(), new HashMap<String, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            {
                put("uuid", uuid);
            }
        }).enqueue(new ApiCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "336b1ecdbc5e31b78aededdd92693757", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "336b1ecdbc5e31b78aededdd92693757", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The reply counts as success only if it equals "true" exactly, the same rule as
                // the V2 call.
                if (callback != null) {
                    callback.onResult("true".equals(result));
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), errMsg}, this, patchRedirect, false, "499f331b44c0e6bc396e9167b34561cb", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), errMsg}, this, patchRedirect, false, "499f331b44c0e6bc396e9167b34561cb", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                if (callback != null) {
                    callback.onError(code, errMsg);
                }
            }
        });
    }

    /**
     * Each call builds a new map, so a caller that changes the returned headers does not affect
     * later requests. For example, token "abc", poiId null and versionCode 57 give Cookie
     * "login_token=abc", poiId "null" and versionCode "57"; platform is always "2".
     */
    private HashMap<String, String> buildHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c1738374724052e93195718a1f39741e", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c1738374724052e93195718a1f39741e", new Class[0], HashMap.class);
        }
        return new HashMap<String, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            {
                put("Cookie", "login_token=" + PaymentBinder.this.token);
                put("poiId", String.valueOf(PaymentBinder.this.poiId));
                // appInfo and version go in as they are, so a null field becomes a null header
                // value, unlike poiId, which String.valueOf turns into the text "null".
                put("appInfo", PaymentBinder.this.appInfo);
                put("platform", "2");
                put("versionCode", String.valueOf(PaymentBinder.this.versionCode));
                put("version", PaymentBinder.this.version);
            }
        };
    }

    /**
     * Receives the outcome of a bind call: onResult when a reply arrives, with true only when the
     * reply was exactly "true", and onError when the call fails. The bind methods never pass a
     * null Boolean, since the value comes from equals.
     */
    public interface BindCallback {
        void onResult(Boolean success);

        void onError(int code, String errMsg);
    }
}
