/*
 * Forwards the forced-permission switch of the developer options to
 * DevelopSettings.setForcePermission. It uses one shared, stateless instance, which
 * buildOptionList attaches to that option.
 */
package com.sankuai.erp.retail.admin.business.develop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.option.Option;

public final class ForcePermissionListener implements Option.OnChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final Option.OnChangeListener instance;

    static {
        // If a patch takes over class initialization, instance is set to null; otherwise the
        // single shared listener is created here.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9d4f277e96420460b8234f0590ff3ea8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9d4f277e96420460b8234f0590ff3ea8", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ForcePermissionListener();
        }
    }

    @Override // com.sankuai.erp.base.service.ui.option.Option.OnChangeListener
    public void onChange(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "48b412030eb2c0625390817d79be90a9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "48b412030eb2c0625390817d79be90a9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The new switch state is passed straight through, and turning the switch on or off
            // both end in a logout.
            DevelopSettings.setForcePermission(checked);
        }
    }
}
