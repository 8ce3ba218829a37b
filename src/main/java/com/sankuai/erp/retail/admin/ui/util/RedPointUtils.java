/*
 * Attaches a small red-dot drawable to the right of a TextView's text and removes it again, doing
 * nothing when the context or view is null. showRedPoint sizes the dot from a dimension resource
 * and lifts it by half the text size, and hideRedPoint clears the compound drawables.
 */
package com.sankuai.erp.retail.admin.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.R;

public final class RedPointUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void showRedPoint(Context context, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{context, textView}, null, patchRedirect, true, "5d5b01dddc4241c3a8f2a709e7292d38", 4611686018427387904L, new Class[]{Context.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, textView}, null, patchRedirect, true, "5d5b01dddc4241c3a8f2a709e7292d38", new Class[]{Context.class, TextView.class}, Void.TYPE);
        } else if (context != null && textView != null) {
            try {
                Drawable drawable = context.getResources().getDrawable(R.drawable.retail_my_red_point);
                // Edge length in pixels of the square dot.
                int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_9);
                int textSize = (int) (textView.getTextSize() / 2.0f);
                // setCompoundDrawables uses the bounds exactly as given, so they must be set
                // first. The dot is moved up by half the text size: a 28px text gives top -14 and
                // bottom edge minus 14.
                drawable.setBounds(0, -textSize, dimensionPixelOffset, dimensionPixelOffset - textSize);
                textView.setCompoundDrawables(null, null, drawable, null);
            } catch (Resources.NotFoundException e) {
                PrintLogger.error("UIRedPointUtils", e);
            }
        }
    }

    public static void hideRedPoint(Context context, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{context, textView}, null, patchRedirect, true, "50f1ff428c54751646ea08475ecd49fe", 4611686018427387904L, new Class[]{Context.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, textView}, null, patchRedirect, true, "50f1ff428c54751646ea08475ecd49fe", new Class[]{Context.class, TextView.class}, Void.TYPE);
        } else if (context != null && textView != null) {
            // Clears all four compound drawables, not only the right-hand dot, so any left, top or
            // bottom drawable set elsewhere is removed as well.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
