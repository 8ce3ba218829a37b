/*
 * Keeps one device identifier in DeviceInfo.imei and passes it on to Statistics and Horn. getUuid
 * and the provider both return DeviceInfo.imei when it is non-empty, and otherwise take a value
 * from the e client. saveUuid is the one place that writes a new value to all three consumers. The
 * provider also registers a callback, so a value delivered later goes through that same path. The
 * readers check DeviceInfo.imei at call time, so a value saved by one path is seen by the others.
 */
package com.sankuai.erp.base.service.sington;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.e;
import com.meituan.uuid.m;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.common.ValueProvider;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.FieldSetter;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.ReflectException;

public final class UuidManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built once in the static initializer; getUuidProvider hands out this same instance every
     * time.
     */
    private static ValueProvider uuidProvider;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "2f4523da5a65c5d665f5fbec4f10d8f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "2f4523da5a65c5d665f5fbec4f10d8f9", new Class[0], Void.TYPE);
        } else {
            uuidProvider = new ValueProvider() { // from class: com.sankuai.erp.base.service.sington.UuidManager.1
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.sankuai.erp.base.service.common.ValueProvider
                public String getValue() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f94927e064fbef3a8e5a8c81001f082c", 4611686018427387904L, new Class[0], String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f94927e064fbef3a8e5a8c81001f082c", new Class[0], String.class);
                    }
                    // A cached non-empty value returns early, so the e client is used only while
                    // DeviceInfo.imei is empty.
                    if (!TextUtils.isEmpty(DeviceInfo.imei)) {
                        return DeviceInfo.imei;
                    }
                    e uuidClient = e.a();
                    // The callback passes its second argument to setUuid, so any value it delivers
                    // is saved the same way as the one returned below.
                    uuidClient.a(new m() { // from class: com.sankuai.erp.base.service.sington.UuidManager.1.1
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // com.meituan.uuid.m
                        public void a(Context context, String uuid) {
                            if (PatchProxy.isSupport(new Object[]{context, uuid}, this, patchRedirect, false, "0e982681f1f436b4c16af7503ea5aa24", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{context, uuid}, this, patchRedirect, false, "0e982681f1f436b4c16af7503ea5aa24", new Class[]{Context.class, String.class}, Void.TYPE);
                            } else {
                                UuidManager.setUuid(uuid);
                            }
                        }
                    });
                    uuidClient.a(AppUtils.getApplication());
                    // The fetched value is saved and then returned even when it is empty or null;
                    // saveUuid ignores empty values, so nothing is written in that case.
                    String uuid = e.a().a(AppUtils.getApplication());
                    UuidManager.setUuid(uuid);
                    return uuid;
                }
            };
        }
    }

    public static void setUuid(String uuid) {
        saveUuid(uuid);
    }

    /**
     * Null or empty input changes nothing. DeviceInfo and Statistics are set before the reflective
     * write, so a failure on Horn still leaves those two updated.
     */
    private static void saveUuid(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, null, patchRedirect, true, "d35cb9be78725f13ba28785816ac1222", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uuid}, null, patchRedirect, true, "d35cb9be78725f13ba28785816ac1222", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(uuid)) {
            DeviceInfo.setImei(uuid);
            Statistics.setUUID(uuid);
            try {
                // Horn's field named uuid is set by reflection; a ReflectException is logged and
                // swallowed, not rethrown.
                FieldSetter.on(Horn.class).set("uuid", uuid);
            } catch (ReflectException e) {
                PrintLogger.error("Horn uuid", e);
            }
        }
    }

    public static String getUuid() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c8b2b4df0e828874942d76ff382ce250", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c8b2b4df0e828874942d76ff382ce250", new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(DeviceInfo.imei)) {
            return DeviceInfo.imei;
        }
        // Unlike the provider, this path only caches the value into DeviceInfo and does not call
        // saveUuid, so Statistics and Horn are not updated here.
        String uuid = e.a().a(AppUtils.getApplication());
        if (!TextUtils.isEmpty(uuid)) {
            DeviceInfo.setImei(uuid);
        }
        // Null becomes an empty string, so callers never receive null; an empty string is returned
        // as it is.
        if (uuid == null) {
            return "";
        }
        return uuid;
    }

    public static ValueProvider getUuidProvider() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "091295e9a5b273295c9aeec055d9df86", 4611686018427387904L, new Class[0], ValueProvider.class)) {
            return (ValueProvider) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "091295e9a5b273295c9aeec055d9df86", new Class[0], ValueProvider.class);
        }
        return uuidProvider;
    }
}
