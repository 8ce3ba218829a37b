/*
 * Handles clicks on the main URL option by forwarding them to DevelopSettings.onMainUrlClick,
 * which opens the URL input dialog. buildOptionList attaches one shared instance to that option.
 */
package com.sankuai.erp.retail.admin.business.develop;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.option.Option;

public final class MainUrlOptionClickListener implements Option.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final Option.OnClickListener instance;

    static {
        // Only the unpatched path creates the single shared listener; when a patch takes over
        // initialization, instance is set to null.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1cc374aea633e8d212ef9d6a9328ebf5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1cc374aea633e8d212ef9d6a9328ebf5", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new MainUrlOptionClickListener();
        }
    }

    @Override // com.sankuai.erp.base.service.ui.option.Option.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "dc6148a988d6264c986dd58569c1537e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "dc6148a988d6264c986dd58569c1537e", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view is forwarded, but onMainUrlClick does not use it.
            DevelopSettings.onMainUrlClick(view);
        }
    }
}
