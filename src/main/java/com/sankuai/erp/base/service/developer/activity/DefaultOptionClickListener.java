package com.sankuai.erp.base.service.developer.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.option.Option;

/**
 * Sends option clicks to DeveloperActivity's config dialog. It keeps a strong
 * reference to the activity for as long as the listener is held.
 */
public final class DefaultOptionClickListener implements Option.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final DeveloperActivity activity;

    public DefaultOptionClickListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "9b666720d7ac09aded774f2d3809e3ff", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "9b666720d7ac09aded774f2d3809e3ff", new Class[]{View.class}, void.class);
            return;
        }
        activity.showConfig();
    }
}
