/*
 * Sends per-business events to Sniffer. init sets Sniffer up with getters for the user id (from
 * UuidManager) and the city id (from LocationTracker), and stores a shared provider of extra JSON
 * fields. Each StatisticsLogger instance then tags its normal and smell reports with its
 * businessName. Smell reports carry the provider's JSON as text, extended with the message and
 * stack trace when a Throwable is given; normal reports carry no extra fields. The provider and
 * defaultLogger are static, so calling init changes the fields for every logger at once.
 */
package com.sankuai.erp.base.service.statistics;

import android.content.Context;
import android.util.Log;

import com.meituan.android.common.sniffer.IEnvGetter;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.locate.LocationTracker;
import com.sankuai.erp.base.service.utils.PrintLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsLogger {
    /**
     * Set by init and read on every smell report; while it is null, reports carry an empty JSON
     * object.
     */
    private static javax.inject.Provider<JSONObject> businessParamsProvider;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared logger created in the static initializer with the business name DEF_BUSINESS, for
     * callers that have no business of their own.
     */
    public static StatisticsLogger defaultLogger;
    /**
     * Sent as the business argument of every Sniffer call this instance makes; it is fixed at
     * construction.
     */
    private String businessName;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "23e6061a3056fff21304b3437869f6dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "23e6061a3056fff21304b3437869f6dc", new Class[0], Void.TYPE);
        } else {
            defaultLogger = new StatisticsLogger("DEF_BUSINESS");
        }
    }

    public StatisticsLogger(String businessName) {
        if (PatchProxy.isSupport(new Object[]{businessName}, this, patchRedirect, false, "12906b45fbdb7ef9d7f0cd575cd0a6e0", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{businessName}, this, patchRedirect, false, "12906b45fbdb7ef9d7f0cd575cd0a6e0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.businessName = businessName;
    }

    public static void init(Context context, boolean sDebugable, javax.inject.Provider<JSONObject> paramsProvider) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(sDebugable ? (byte) 1 : (byte) 0), paramsProvider}, null, patchRedirect, true, "ed735be7beb60955551e34b57956e767", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, javax.inject.Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(sDebugable ? (byte) 1 : (byte) 0), paramsProvider}, null, patchRedirect, true, "ed735be7beb60955551e34b57956e767", new Class[]{Context.class, Boolean.TYPE, javax.inject.Provider.class}, Void.TYPE);
            return;
        }
        // A second init replaces the provider for all loggers, defaultLogger included.
        businessParamsProvider = paramsProvider;
        // The getters below run when Sniffer calls them, not at init, so a uuid or city that is
        // known only later is still reported.
        Sniffer.init(context, new IEnvGetter() { // from class: com.sankuai.erp.base.service.statistics.StatisticsLogger.1
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.meituan.android.common.sniffer.IEnvGetter
            public String getUserId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "82c5c49e2ba68e3a900033c19f4dda4b", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "82c5c49e2ba68e3a900033c19f4dda4b", new Class[0], String.class);
                }
                // UuidManager.getUuid returns an empty string rather than null when no id is known
                // yet.
                return UuidManager.getUuid();
            }

            @Override // com.meituan.android.common.sniffer.IEnvGetter
            public String getCityId() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e928d432fd1bc54d6447e85e37cd4789", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e928d432fd1bc54d6447e85e37cd4789", new Class[0], String.class);
                }
                return String.valueOf(LocationTracker.getInstance().getCityId());
            }
        });
        // Debug mode is applied after Sniffer.init, with the flag passed through unchanged.
        Sniffer.setDebugMode(sDebugable);
    }

    public void logNormal(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, this, patchRedirect, false, "0b957895634f16a862a7191428d2229b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName}, this, patchRedirect, false, "0b957895634f16a862a7191428d2229b", new Class[]{String.class}, Void.TYPE);
        } else {
            // Normal events send an empty string for the missing action and carry no business
            // params.
            Sniffer.normal(this.businessName, serviceName, "");
        }
    }

    public void logNormal(String serviceName, String action) {
        if (PatchProxy.isSupport(new Object[]{serviceName, action}, this, patchRedirect, false, "2478680fb288d5f45e57fce09f74bf02", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, action}, this, patchRedirect, false, "2478680fb288d5f45e57fce09f74bf02", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            Sniffer.normal(this.businessName, serviceName, action);
        }
    }

    public void logSmell(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, this, patchRedirect, false, "05a988f2751193789ac3c1978c1578f8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName}, this, patchRedirect, false, "05a988f2751193789ac3c1978c1578f8", new Class[]{String.class}, Void.TYPE);
        } else {
            // The missing action and order id are sent as empty strings; the last argument is the
            // provider's JSON as text, for example {} when no provider is set.
            Sniffer.smell(this.businessName, serviceName, "", "", getBusinessParams().toString());
        }
    }

    public void logSmell(String serviceName, String action) {
        if (PatchProxy.isSupport(new Object[]{serviceName, action}, this, patchRedirect, false, "cd8d1dccaab732e5eb517446eb601f64", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, action}, this, patchRedirect, false, "cd8d1dccaab732e5eb517446eb601f64", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            Sniffer.smell(this.businessName, serviceName, action, "", getBusinessParams().toString());
        }
    }

    public void logSmell(String serviceName, String action, String orderId) {
        if (PatchProxy.isSupport(new Object[]{serviceName, action, orderId}, this, patchRedirect, false, "af55f48a6fcbc4ef05e7537beb5b0bb3", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, action, orderId}, this, patchRedirect, false, "af55f48a6fcbc4ef05e7537beb5b0bb3", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            Sniffer.smell(this.businessName, serviceName, action, orderId, getBusinessParams().toString());
        }
    }

    public void logSmell(String serviceName, String action, String orderId, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{serviceName, action, orderId, error}, this, patchRedirect, false, "9cb7479336017d9aea54fe6a5e2b810f", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, action, orderId, error}, this, patchRedirect, false, "9cb7479336017d9aea54fe6a5e2b810f", new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE);
        } else {
            // With a null error this sends the same text as the three-argument overload, because
            // buildErrorParams then returns the plain business params.
            Sniffer.smell(this.businessName, serviceName, action, orderId, buildErrorParams(error).toString());
        }
    }

    public void logSmell(String serviceName, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{serviceName, error}, this, patchRedirect, false, "87c4554cae85ff64c1ab0a2e93c1438a", 4611686018427387904L, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceName, error}, this, patchRedirect, false, "87c4554cae85ff64c1ab0a2e93c1438a", new Class[]{String.class, Throwable.class}, Void.TYPE);
        } else {
            // The action and order id are empty strings; the error fields are merged into the
            // business params as in the four-argument overload.
            Sniffer.smell(this.businessName, serviceName, "", "", buildErrorParams(error).toString());
        }
    }

    /**
     * Never returns null and never throws: a missing provider, a null result, or any Exception
     * from the provider each give a new empty JSONObject. Otherwise the provider's own object is
     * returned, not a copy.
     */
    private static JSONObject getBusinessParams() {
        JSONObject businessParams = null;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9534b1177dbfa6528f4cc67e616e8309", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9534b1177dbfa6528f4cc67e616e8309", new Class[0], JSONObject.class);
        }
        try {
            if (businessParamsProvider != null) {
                businessParams = businessParamsProvider.get();
            }
            if (businessParams == null) {
                return new JSONObject();
            }
            return businessParams;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static JSONObject buildErrorParams(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, "76bde7764869920d496baa46420ea448", 4611686018427387904L, new Class[]{Throwable.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, "76bde7764869920d496baa46420ea448", new Class[]{Throwable.class}, JSONObject.class);
        }
        try {
            JSONObject params = getBusinessParams();
            if (error == null) {
                return params;
            }
            // put writes into the object returned by getBusinessParams and returns that object, so
            // both keys are added in place. For example, a provider giving {"shop":1} and an error
            // with the message boom yields {"shop":1,"err_msg":"boom","log":"<stack trace>"}. If
            // the provider hands back the same instance every time, these keys stay in it for
            // later reports. A null message removes err_msg instead of storing null.
            return params.put("err_msg", error.getMessage()).put("log", Log.getStackTraceString(error));
        } catch (JSONException e) {
            // On a JSONException the error is logged, and a fresh getBusinessParams result without
            // the error fields is returned; this calls the provider a second time.
            PrintLogger.error(e);
            return getBusinessParams();
        }
    }
}
