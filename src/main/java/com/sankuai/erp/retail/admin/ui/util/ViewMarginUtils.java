/*
 * Changes only a view's top margin, keeps its other margins, and reapplies the layout params so
 * the new value takes effect.
 */
package com.sankuai.erp.retail.admin.ui.util;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewMarginUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void setTopMargin(View view, float value) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(value)}, null, patchRedirect, true, "1141a2930ab4d0f397a1c242f0d9f40e", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(value)}, null, patchRedirect, true, "1141a2930ab4d0f397a1c242f0d9f40e", new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // The layout params must be MarginLayoutParams or the cast throws ClassCastException; if
        // the view has no params, the next line throws NullPointerException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // value is in pixels and is truncated toward zero, so 12.9 becomes 12.
        layoutParams.setMargins(layoutParams.leftMargin, (int) value, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }
}
