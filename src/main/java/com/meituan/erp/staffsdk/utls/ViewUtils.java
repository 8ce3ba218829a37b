package com.meituan.erp.staffsdk.utls;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the staff screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Enables or disables the group and every view inside it. */
    public static void setViewEnabled(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Recurses so nested groups and everything in them change too; each group is set
            // before its children.
            if (child instanceof ViewGroup) {
                setViewEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }
}
