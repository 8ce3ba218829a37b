/*
 * Handles an option click by copying the value it was built with through
 * DeveloperActivity.copyToClipboard. It then shows a long toast confirming the copy, unless a
 * Robust patch takes over the click.
 */
package com.sankuai.erp.base.service.developer.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.option.Option;

/**
 * Copies a shown value through DeveloperActivity. The value is fixed at construction.
 */
public final class ShowValueClickListener implements Option.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity is strongly referenced, so it stays reachable for as long as this listener is
     * held.
     */
    private final DeveloperActivity activity;
    private final String value;

    public ShowValueClickListener(DeveloperActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "892f664f79fa1f6820c340b3e9f30a4e", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "892f664f79fa1f6820c340b3e9f30a4e", new Class[]{View.class}, void.class);
            return;
        }
        // The copy happens before the toast, so the confirmation appears only after
        // copyToClipboard returns normally.
        activity.copyToClipboard(value);
        activity.longToast("已复制");
    }
}
