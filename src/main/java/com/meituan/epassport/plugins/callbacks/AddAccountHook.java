package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;

/**
 * Told the result of adding an account on the add-account screen. This base does nothing.
 */
public class AddAccountHook {

    /**
     * Only informs: with no return value, the host cannot stop the screen's own handling.
     */
    public void onSuccess(FragmentActivity activity, User user) {
    }

    public void onFailure(FragmentActivity activity, Throwable throwable) {
    }
}
