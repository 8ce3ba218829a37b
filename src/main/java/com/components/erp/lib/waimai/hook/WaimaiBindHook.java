package com.components.erp.lib.waimai.hook;

import android.support.v4.app.FragmentActivity;

import com.components.erp.lib.waimai.activity.WaimaiBaseActivity;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.SignUpHook;

/**
 * The bind step's hook on the sign-in SDK's sign-up: the account signed up on a delivery-merchant
 * screen is handed to that screen instead of closing it.
 */
public class WaimaiBindHook extends SignUpHook {

    @Override
    public boolean onRegisterSuccess(FragmentActivity activity, User user) {
        if (!(activity instanceof WaimaiBaseActivity)) {
            // False leaves sign-ups on other screens to the SDK's own handling.
            return false;
        }
        ((WaimaiBaseActivity) activity).onUserVerified(user);
        // True tells the SDK the sign-up is handled, so it does not close the screen.
        return true;
    }
}
