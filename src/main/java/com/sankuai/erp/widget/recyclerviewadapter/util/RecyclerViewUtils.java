/*
 * Converts dp and sp sizes to whole pixels from the system display metrics, and reads colors and
 * pixel offsets from a Context's resources. Every method, the constructor included, first calls
 * PatchProxy.isSupport with the shared static changeQuickRedirect field. When that returns true,
 * the result of PatchProxy.accessDispatch is used and the method's own body is skipped. The
 * helpers keep no other state and can be called in any order.
 */
package com.sankuai.erp.widget.recyclerviewadapter.util;

import android.content.Context;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecyclerViewUtils {
    /**
     * Static and shared by all methods; each PatchProxy check below passes it to decide whether to
     * redirect the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Convert dp to px.
     *
     * @param dpValue dp value
     * @return px value
     */
    public static int dp2px(float dpValue) {
        if (PatchProxy.isSupport(new Object[]{new Float(dpValue)}, null, changeQuickRedirect, true, "7da7c939ab41a5de52f545b0d8f179bf", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dpValue)}, null, changeQuickRedirect, true, "7da7c939ab41a5de52f545b0d8f179bf", new Class[]{Float.TYPE}, Integer.TYPE)).intValue();
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5. For negative input the cast truncates toward
        // zero, so -3dp gives -4. Resources.getSystem() reads the system metrics, so app-level
        // configuration overrides are not seen.
        return (int) ((dpValue * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Convert sp to px.
     *
     * @param spValue sp value
     * @return px value
     */
    public static int sp2px(float spValue) {
        if (PatchProxy.isSupport(new Object[]{new Float(spValue)}, null, changeQuickRedirect, true, "eb42c2755fb7d6c73010a8341de4bfda", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(spValue)}, null, changeQuickRedirect, true, "eb42c2755fb7d6c73010a8341de4bfda", new Class[]{Float.TYPE}, Integer.TYPE)).intValue();
        }
        // scaledDensity also includes the user's font scale, so 10sp at density 2 and font scale
        // 1.15 gives 23 + 0.5, which is cast to 23 pixels.
        return (int) ((spValue * Resources.getSystem().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Get color by resource id
     *
     * @param colorId color resource id
     * @return color value
     */
    public static int getColor(Context context, int colorId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(colorId)}, null, changeQuickRedirect, true, "31466bac7eb486186d1a4915dcf4fa72", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(colorId)}, null, changeQuickRedirect, true, "31466bac7eb486186d1a4915dcf4fa72", new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Throws Resources.NotFoundException when colorId matches no resource, and the Context's
        // theme is not applied.
        return context.getResources().getColor(colorId);
    }

    /**
     * Get dimension by resource id.
     *
     * @param context    context
     * @param resourceId dimen resource id
     * @return dimension
     */
    public static int getDimensionPixelOffset(Context context, int resourceId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(resourceId)}, null, changeQuickRedirect, true, "81ac12620cee35c982711fccc9e198bf", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(resourceId)}, null, changeQuickRedirect, true, "81ac12620cee35c982711fccc9e198bf", new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The scaled dimension is truncated rather than rounded, so 10.7 pixels becomes 10.
        return context.getResources().getDimensionPixelOffset(resourceId);
    }

    /**
     * Public even though the class offers only static helpers; the body does nothing beyond the
     * patch check.
     */
    public RecyclerViewUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5871397c90dd3a584ab1173a2ca92925", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5871397c90dd3a584ab1173a2ca92925", new Class[0], Void.TYPE);
        }
    }
}
