/*
 * Parses a decimal long from text, returning a caller-supplied default instead of throwing.
 */
package com.sankuai.erp.base.service.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NumberUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static long parseLongOrDefault(String str, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{str, new Long(defaultValue)}, null, patchRedirect, true, "4296f31718857825ec064fdd7f82fb03", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{str, new Long(defaultValue)}, null, patchRedirect, true, "4296f31718857825ec064fdd7f82fb03", new Class[]{String.class, Long.TYPE}, Long.TYPE)).longValue();
        } else if (TextUtils.isEmpty(str)) {
            // Both null and the empty string take this branch before any parsing happens.
            return defaultValue;
        } else {
            try {
                // Example: "42" and "-7" parse, while "4.2", " 42" or "9223372036854775808" (one
                // past Long.MAX_VALUE) throw NumberFormatException and return defaultValue.
                return Long.parseLong(str);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
