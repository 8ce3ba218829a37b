package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.modules.login.model.User;

/**
 * Lets the host take over the events of the sign-in screen. Each method returning a boolean
 * returns true when the host handled the event, so the screen skips its own handling; this base
 * handles nothing.
 */
public class AccountLoginHook {

    /**
     * Return true to replace the screen's own success handling with the host's.
     */
    public boolean onLoginSuccess(FragmentActivity activity, User user) {
        return false;
    }

    /**
     * Only informs: with no return value, the host cannot stop the screen's own handling.
     */
    public void onLoginFailure(FragmentActivity activity, Throwable throwable) {
    }

    public boolean onLoginError(FragmentActivity activity, EpassportException exception) {
        return false;
    }

    public void onSmsSent(FragmentActivity activity) {
    }

    public boolean onSmsError(FragmentActivity activity, EpassportException exception) {
        return false;
    }

    /**
     * Return true to replace the screen's own forgot-tenant flow.
     */
    public boolean onForgetTenant(FragmentActivity activity) {
        return false;
    }

    public boolean onForgetAccount(FragmentActivity activity) {
        return false;
    }

    public boolean onForgetPassword(FragmentActivity activity) {
        return false;
    }
}
