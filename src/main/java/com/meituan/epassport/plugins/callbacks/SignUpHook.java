package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.modules.login.model.User;

/**
 * Lets the host take over the events of the register screens; a true return means handled. This
 * base handles nothing.
 */
public class SignUpHook {

    /**
     * These four only inform: with no return value, the host cannot stop the screen's own
     * handling.
     */
    public void onSignUpSuccess(FragmentActivity activity, User user) {
    }

    public void onSignUpFailure(FragmentActivity activity, Throwable throwable) {
    }

    public void onSmsSent(FragmentActivity activity) {
    }

    public void onSmsError(FragmentActivity activity, EpassportException exception) {
    }

    /**
     * Return true to take over the screen's success handling.
     */
    public boolean onRegisterSuccess(FragmentActivity activity, User user) {
        return false;
    }

    public boolean onRegisterError(FragmentActivity activity, EpassportException exception) {
        return false;
    }
}
