/*
 * Converts amounts held as whole cents into two-decimal amounts, as text or as a Double, and
 * formats doubles with a fixed number of decimals. parsePrice parses the text, drops any fraction
 * of a cent and passes the result through formatCents, which scales by 100 exactly with BigDecimal
 * and calls trimTrailingZeros when asked. formatDecimal works on its own, and each method can be
 * taken over by a PatchProxy redirect before its body runs.
 */
package com.sankuai.erp.retail.admin.ui.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.PrintLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class PriceUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The text is parsed as a double and truncated toward zero to a long, so "1250" gives 12.5 and
     * "12.7" gives 0.12. trimZeros does not change the Double, since "12.50" and "12.5" parse to
     * the same number.
     */
    public static Double parsePrice(String cents, boolean trimZeros) {
        Double price;
        if (PatchProxy.isSupport(new Object[]{cents, new Byte(trimZeros ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "618bc079d69025179be6b2479d709667", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{cents, new Byte(trimZeros ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "618bc079d69025179be6b2479d709667", new Class[]{String.class, Boolean.TYPE}, Double.class);
        } else if (TextUtils.isEmpty(cents)) {
            return null;
        } else {
            try {
                price = Double.valueOf(Double.parseDouble(formatCents((long) Double.parseDouble(cents), trimZeros)));
            } catch (Exception e) {
                PrintLogger.error("PriceUtils", e);
                price = null;
            }
            return price;
        }
    }

    // Converts an amount in cents to a two-decimal string, optionally without trailing zeros.
    public static String formatCents(long cents, boolean trimZeros) {
        if (PatchProxy.isSupport(new Object[]{new Long(cents), new Byte(trimZeros ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "fbebdebd224e5f32f6db7a552415548e", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(cents), new Byte(trimZeros ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "fbebdebd224e5f32f6db7a552415548e", new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        } else if (trimZeros) {
            // The amount is scaled exactly by two decimal places, so no cent is lost.
            return trimTrailingZeros(BigDecimal.valueOf(cents, 2).toPlainString());
        } else {
            // Scale 2 always keeps two digits: 1250 gives "12.50", 5 gives "0.05", -5 gives
            // "-0.05" and 0 gives "0.00".
            return BigDecimal.valueOf(cents, 2).toPlainString();
        }
    }

    public static String trimTrailingZeros(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, "0a4c13b865cafb6925a39d7427c304ac", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, "0a4c13b865cafb6925a39d7427c304ac", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(value)) {
            return value;
        } else {
            // Only text with a dot after its first character is trimmed, so "100" stays "100" and
            // keeps its integer zeros, while ".50" is returned unchanged.
            if (!(value.indexOf(".") > 0)) {
                return value;
            }
            // The first pattern strips every trailing zero and the second drops a dot left bare:
            // "12.50" becomes "12.5", and "12.00" becomes "12." and then "12".
            return value.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
    }

    // Formats with the given number of decimals, rounding down.
    public static String formatDecimal(double value, int decimals) {
        if (PatchProxy.isSupport(new Object[]{new Double(value), new Integer(decimals)}, null, patchRedirect, true, "56e38913b140d5c0d4b014b393c4ee87", 4611686018427387904L, new Class[]{Double.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(value), new Integer(decimals)}, null, patchRedirect, true, "56e38913b140d5c0d4b014b393c4ee87", new Class[]{Double.TYPE, Integer.TYPE}, String.class);
        }
        // Negative counts are treated as zero decimals.
        if (decimals < 0) {
            decimals = 0;
        }
        // The pattern "0" keeps DecimalFormat's default half-even rounding, so 2.5 gives "2" and
        // 3.5 gives "4"; only the branch below sets FLOOR.
        if (decimals == 0) {
            return new DecimalFormat("0").format(value);
        }
        // Builds a pattern such as "0.000" for three decimals; each place is a required digit, so
        // 1.5 with two decimals prints "1.50".
        StringBuilder sb = new StringBuilder();
        sb.append("0.");
        for (int i = 0; i < decimals; i++) {
            sb.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(sb.toString());
        // FLOOR rounds toward negative infinity, so 1.239 gives "1.23" while -1.231 gives "-1.24";
        // the decimal separator follows the default locale.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(value);
    }
}
