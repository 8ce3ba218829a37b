/*
 * Base delegate for AccountManager2 that answers account questions from the sign-in SDK and the
 * per-account TenantStatusPrefs. Sign-out is announced through package-scoped broadcasts;
 * subclasses supply only the main activity that login returns to.
 */
package com.components.erp.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.components.erp.lib.passport.activity.BindTipActivity;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.LoginInfoStore;

public abstract class BaseAccountManager implements AccountService {

    @Override
    public boolean hasBindPoi() {
        // Reads the flag TenantBindingListener stores; false when no binding was saved for this
        // account.
        return TenantStatusPrefs.getInstance().getBoolean("bindPoi", false);
    }

    @Override
    public String getPoiId() {
        // Defaults to "0" when no poi id is stored.
        return TenantStatusPrefs.getInstance().getString("poiId", "0");
    }

    protected void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        // Limits the broadcast to this app's package so other apps don't receive it.
        intent.setPackage(AppUtils.getPackageName());
        AppUtils.getContext().sendBroadcast(intent);
    }

    @Override
    public void modifyPassword(Activity activity) {
        //修改密码
        EPassportSDK.getInstance().modifyPassword(activity);
    }

    @Override
    public void bindPhone(Activity activity) {
        EPassportSDK.getInstance().bindPhone(activity);
    }

    @Override
    public String getToken() {
        return EPassportSDK.getInstance().getToken(AppUtils.getContext());
    }

    @Override
    public String getBizAcctId() {
        // Signed out, there is no user: the account's files are then the signed-out ones.
        User user = EPassportSDK.getInstance().getUser(AppUtils.getContext());
        return user == null ? null : String.valueOf(user.getBizAcctId());
    }

    @Override
    public String getPartKey() {
        User user = EPassportSDK.getInstance().getUser(AppUtils.getContext());
        return user == null ? null : user.getPartKey();
    }

    @Override
    public String getLogin() {
        User user = EPassportSDK.getInstance().getUser(AppUtils.getContext());
        return user == null ? null : user.getLogin();
    }

    @Override
    public void logout() {
        // Clears the SDK's stored login info locally, without a server call, then announces
        // logout.
        LoginInfoStore.clear(AppUtils.getContext());
        sendBroadcast("passport.action.logout");
    }

    @Override
    public void logoutAndNotify() {
        // Warns receivers first; the real sign-out runs on the main thread about 1000 ms later.
        sendBroadcast("passport.action.prelogout");
        AppUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Points the prefs at the shared name before signing out; the next
                // TenantStatusPrefs.getInstance call recomputes it from the account then signed
                // in.
                TenantStatusPrefs.getInstance().resetPrefsName();
                EPassportSDK.getInstance().logout(AppUtils.getContext(), new EPassportSDK.ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        sendBroadcast("passport.action.logout");
                    }

                    @Override
                    public void onLogoutFailure(String message) {
                        // If the server logout fails, the local clear in logout still runs and
                        // sends the logout broadcast, so receivers hear of it either way.
                        logout();//退出失败，清空相关sp
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void login() {
        // Passes the SDK's custom login flags for a new task that clears the existing one.
        EPassportSDK.getInstance().customLogin(AppUtils.getContext(), getMainActivityClass(), Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showBindTip() {
        Intent intent = new Intent(AppUtils.getContext(), BindTipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getContext().startActivity(intent);
    }

    protected abstract java.lang.Class<? extends FragmentActivity> getMainActivityClass();
}
