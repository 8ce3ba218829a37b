/*
 * Receives the result of the main URL dialog that DevelopSettings.showMainUrlDialog opens. It
 * hands the dialog and its entered text to saveMainUrl, which stores the URL, dismisses the dialog
 * and exits the app.
 */
package com.sankuai.erp.retail.admin.business.develop;

import com.meituan.erp.widgets.alert.AlertCallback;
import com.meituan.erp.widgets.alert.BaseAlertDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainUrlDialogCallback implements AlertCallback {
    public static ChangeQuickRedirect patchRedirect;
    public static final AlertCallback instance;

    static {
        // Only the unpatched path creates the one shared callback, which showMainUrlDialog passes
        // to the dialog builder.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8f7a4df39d7bf0839192b9f7c5d60278", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8f7a4df39d7bf0839192b9f7c5d60278", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new MainUrlDialogCallback();
        }
    }

    @Override // com.meituan.erp.widgets.alert.AlertCallback
    public void onResult(BaseAlertDialog dialog, String inputText) {
        if (PatchProxy.isSupport(new Object[]{dialog, inputText}, this, patchRedirect, false, "6272e2b6331a26eff6a4358304a7d31f", 4611686018427387904L, new Class[]{BaseAlertDialog.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, inputText}, this, patchRedirect, false, "6272e2b6331a26eff6a4358304a7d31f", new Class[]{BaseAlertDialog.class, String.class}, Void.TYPE);
        } else {
            // Passing the dialog along lets saveMainUrl dismiss it after the URL is written.
            DevelopSettings.saveMainUrl(dialog, inputText);
        }
    }
}
