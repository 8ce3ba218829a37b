/*
 * Builds the developer options for the admin business module and handles their actions.
 * registerDevelopOptions hands the shared provider to DeveloperActivity, and that provider's get
 * calls buildOptionList. The listener singletons in this package route clicks and toggles back
 * into the static handlers here. The main URL and the Yoda flag live in the common preferences,
 * under keys that buildOptionList reads and the handlers write. Every change handler ends by
 * exiting the app or by logging the account out.
 */
package com.sankuai.erp.retail.admin.business.develop;

import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.erp.widgets.alert.BaseAlertDialog;
import com.meituan.erp.widgets.alert.builder.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.developer.activity.DeveloperActivity;
import com.sankuai.erp.base.service.ui.option.Option;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;

import java.util.ArrayList;
import java.util.List;

public final class DevelopSettings {
    /**
     * Hook for the patch library. Every method below first asks PatchProxy whether a patch handles
     * the call; if one does, the call is dispatched there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void registerDevelopOptions() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8cf89762bb229df9e975c762d162ceda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8cf89762bb229df9e975c762d162ceda", new Class[0], Void.TYPE);
        } else {
            // Passes the provider rather than a ready list, and each get on it builds a new list.
            DeveloperActivity.addCustomOptions(DevelopOptionsProvider.instance);
        }
    }

    public static final List buildOptionList() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "82d5cb9a13ee98b5d8514b517b2561fd", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "82d5cb9a13ee98b5d8514b517b2561fd", new Class[0], List.class);
        }
        // Four options are added in a fixed order, and each build reads the preferences and
        // managers afresh.
        List list = new ArrayList<>();

        Option.Builder main = new Option.Builder();
        // Shows the stored main URL, or an empty string when none is saved. Clicking the option
        // leads to the edit dialog through MainUrlOptionClickListener.
        main.setTitle("主页URL")
                .setMessage(PreferenceUtils.getCommonPreferences().getString("sp_key_main_url", ""))
                .setClickListener(MainUrlOptionClickListener.instance);
        list.add(main.build());

        Option.Builder sandbox = new Option.Builder();
        // Display only: it shows the AbTestManager strategy and has no listener attached.
        sandbox.setTitle("sandbox")
                .setMessage(AbTestManager.getInstance().getStrategy());
        list.add(sandbox.build());

        Option.Builder forcePermission = new Option.Builder();
        // The current allow-all flag goes to setCancelable, and a change is routed through
        // ForcePermissionListener to setForcePermission.
        forcePermission.setTitle("强制越权访问")
                .setCancelable(AccountPermissionManager.getInstance().isAllowAll())
                .setChangeListener(ForcePermissionListener.instance);
        list.add(forcePermission.build());

        Option.Builder yoda = new Option.Builder();
        // Reads sp_enable_yoda_shark, which defaults to false when it was never set;
        // setYodaSharkEnabled writes the same key.
        yoda.setTitle("Yoda中启用长链接")
                .setMessage("online环境强制使用长链接")
                .setCancelable(PreferenceUtils.getCommonPreferences().getBoolean("sp_enable_yoda_shark", false))
                .setChangeListener(YodaSharkListener.instance);
        list.add(yoda.build());
        return list;
    }

    /**
     * Ignores the clicked view and only opens the main URL dialog.
     */
    public static final void onMainUrlClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "6662ff58a631260163ca7cb3c4708f08", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "6662ff58a631260163ca7cb3c4708f08", new Class[]{View.class}, Void.TYPE);
        } else {
            showMainUrlDialog();
        }
    }

    /**
     * Stores the allow-all flag first, then logs the account out through AccountManager2. Both on
     * and off go through this same logout.
     */
    public static final void setForcePermission(boolean allowAll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(allowAll ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "6f7f45f4b1a065364352dc09aba307f7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(allowAll ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "6f7f45f4b1a065364352dc09aba307f7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AccountPermissionManager.getInstance().setAllowAll(allowAll);
        AccountManager2.getInstance().logoutAndNotify();
    }

    /**
     * Writes the flag under the key that buildOptionList reads, then exits the app. apply is
     * asynchronous, so the write is only queued by the time exitApp is called.
     */
    public static final void setYodaSharkEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "3c863181fe269365a013dac660db4aaa", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "3c863181fe269365a013dac660db4aaa", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        PreferenceUtils.getCommonPreferences().edit()
                .putBoolean("sp_enable_yoda_shark", enabled)
                .apply();
        AppUtils.exitApp();
    }

    /**
     * Opens an input dialog over the top activity, prefilled with the stored main URL or empty if
     * none is saved. The entered text comes back through MainUrlDialogCallback into saveMainUrl.
     */
    private static void showMainUrlDialog() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1d59b21eaaf2590ab6d47331b1b1bda9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1d59b21eaaf2590ab6d47331b1b1bda9", new Class[0], Void.TYPE);
        } else {
            AlertDialogBuilder.create(AppUtils.getTopActivity())
                    .setTitle("设置主页URL")
                    .setInputText(PreferenceUtils.getCommonPreferences().getString("sp_key_main_url", ""))
                    .setInputHint("请输入")
                    .setCallback(MainUrlDialogCallback.instance)
                    .build()
                    .show();
        }
    }

    /**
     * Saves the text exactly as entered, with no check, so an empty entry stores an empty URL. It
     * then dismisses the dialog and exits the app.
     */
    public static final void saveMainUrl(BaseAlertDialog dialog, String mainUrl) {
        if (PatchProxy.isSupport(new Object[]{dialog, mainUrl}, null, patchRedirect, true, "e1a67ca33a2f02c2b72983546e2baebb", 4611686018427387904L, new Class[]{BaseAlertDialog.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, mainUrl}, null, patchRedirect, true, "e1a67ca33a2f02c2b72983546e2baebb", new Class[]{BaseAlertDialog.class, String.class}, Void.TYPE);
            return;
        }
        PreferenceUtils.getCommonPreferences().edit()
                .putString("sp_key_main_url", mainUrl)
                .apply();
        dialog.dismiss();
        AppUtils.exitApp();
    }
}
