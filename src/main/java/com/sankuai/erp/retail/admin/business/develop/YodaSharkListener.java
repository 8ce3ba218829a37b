/*
 * Forwards the Yoda switch to DevelopSettings.setYodaSharkEnabled, which stores the flag and exits
 * the app. buildOptionList attaches a single shared instance to that option.
 */
package com.sankuai.erp.retail.admin.business.develop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.option.Option;

public final class YodaSharkListener implements Option.OnChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final Option.OnChangeListener instance;

    static {
        // Only the unpatched path creates the single shared listener; when a patch takes over
        // initialization, instance is set to null.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6c8070a4547b2bae634b3078b0ef8b6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6c8070a4547b2bae634b3078b0ef8b6f", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new YodaSharkListener();
        }
    }

    @Override // com.sankuai.erp.base.service.ui.option.Option.OnChangeListener
    public void onChange(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "962f14bc764e60daf8fd5fdad1d4faf9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "962f14bc764e60daf8fd5fdad1d4faf9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Either switch state is saved and then ends in AppUtils.exitApp, so every toggle
            // closes the app.
            DevelopSettings.setYodaSharkEnabled(checked);
        }
    }
}
