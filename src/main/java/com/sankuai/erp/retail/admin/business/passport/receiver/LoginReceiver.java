/*
 * Handles passport login-success and logout broadcasts. Login success reloads the PassportPoiStore
 * preferences and, when AccountManager2 holds a token, takes one of three paths: a bound poi gets
 * the bind-poi interceptor and goes to the login loading route; otherwise, if
 * ErpConfig.disableSettle is set, a message is shown and the account is logged out; otherwise the
 * bind tip is shown. Logout reloads the preferences and calls every ActionListener added through
 * addActionListener. The listener list and interceptor are static, so every receiver instance
 * shares them.
 */
package com.sankuai.erp.retail.admin.business.passport.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.ListenerList;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.business.R;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;
import com.sankuai.erp.retail.admin.business.router.BindPoiInterceptor;

public class LoginReceiver extends BroadcastReceiver {

    /**
     * Static, so it outlives any single receiver instance; a listener stays here until
     * removeActionListener is called with it.
     */
    private static final ListenerList<ActionListener> KNB_ACTION_LISTENERS = new ListenerList<>();

    /**
     * A single shared object, so the contains check before adding it to the Router compares
     * against the same instance on every login.
     */
    private static final BindPoiInterceptor BIND_POI_INTERCEPTOR = new BindPoiInterceptor();

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d4d455b91d1e44f4bae26a948824140", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d4d455b91d1e44f4bae26a948824140", new Class[0], Void.TYPE);
        }
    }

    public static void addActionListener(ActionListener actionListener) {
        if (PatchProxy.isSupport(new Object[]{actionListener}, null, changeQuickRedirect, true, "d355a9740c0cd1ae130f543c17959025", 4611686018427387904L, new Class[]{ActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionListener}, null, changeQuickRedirect, true, "d355a9740c0cd1ae130f543c17959025", new Class[]{ActionListener.class}, Void.TYPE);
        } else {
            KNB_ACTION_LISTENERS.add(actionListener);
        }
    }

    public static void removeActionListener(ActionListener actionListener) {
        if (PatchProxy.isSupport(new Object[]{actionListener}, null, changeQuickRedirect, true, "46b09678c8cea46b8720f78296e5cd52", 4611686018427387904L, new Class[]{ActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionListener}, null, changeQuickRedirect, true, "46b09678c8cea46b8720f78296e5cd52", new Class[]{ActionListener.class}, Void.TYPE);
        } else {
            KNB_ACTION_LISTENERS.remove(actionListener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "955e766221d3505a03d3f9255e8a288b", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "955e766221d3505a03d3f9255e8a288b", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            // Broadcasts that carry no action are ignored.
            return;
        }
        switch (action) {
            case "passport.action.login.success":
                // Reloaded before any account check, so PassportPoiStore reads made from here on
                // use the current result of getSecondaryPreferences.
                PassportPoiStore.getInstance().reloadPreferences();
                // Without a token, the broadcast does nothing beyond the reload above.
                if (AccountManager2.getInstance().hasToken()) {
                    if (AccountManager2.getInstance().hasBindPoi()) {
                        PrintLogger.info("LoginReceiver: Login Success");
                        // One interceptor serves every later login; EnableAccountActivity may
                        // have removed it since, so it is added again then.
                        if (!Router.getGlobalInterceptors().contains(BIND_POI_INTERCEPTOR)) {
                            Router.addGlobalInterceptor(BIND_POI_INTERCEPTOR);
                        }
                        goHome(intent.getExtras());
                        break;
                    }
                    // Reached only when the account has no bound poi. For example, a token
                    // present, hasBindPoi false and disableSettle true gives a toast and a logout,
                    // with no bind tip.
                    if (ErpConfig.disableSettle) {
                        PrintLogger.info("LoginReceiver: Login Success, disable settle");
                        ToastUtils.showResource(R.string.business_sabao_disable_settle, new Object[0]);
                        AccountManager2.getInstance().logout();
                        break;
                    }
                    PrintLogger.info("LoginReceiver: Login Success, launchBindTip");
                    // The fallback path: a token but no bound poi, and settling not disabled.
                    AccountManager2.getInstance().showBindTip();
                }
                break;
            case "passport.action.logout":
                PassportPoiStore.getInstance().reloadPreferences();
                // Each registered listener gets the logout action string and a null token; with
                // none registered, only the reload above takes effect.
                for (ActionListener actionListener : KNB_ACTION_LISTENERS.getListeners()) {
                    actionListener.onAction(intent.getAction(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finishes every open activity before starting the login loading route, so the route does not
     * open on top of older screens. The broadcast's extras are forwarded unchanged and may be null
     * when the broadcast carries none.
     */
    private void goHome(Bundle extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, changeQuickRedirect, false, "d6745bb0a4f8221ec1ee631b6b11e5b0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, changeQuickRedirect, false, "d6745bb0a4f8221ec1ee631b6b11e5b0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        AppUtils.finishAllActivities();
        Router.build("retailadmin://erp.retail/login_loading").with(extra).go(AppUtils.getContext());
    }
}
