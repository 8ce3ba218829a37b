package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * Lets the host take over the events of the takeaway merchant verification screen; a true return
 * means handled. This base handles nothing.
 */
public class VerifyUserHook {

    /**
     * Return true when the host has dealt with the signed-in user itself. False lets the screen
     * handle it.
     */
    public boolean handleLoginUser(FragmentActivity activity, User user) {
        return false;
    }

    public boolean handleLoginError(FragmentActivity activity, EpassportException exception) {
        return false;
    }

    /**
     * Only informs: with no return value, the host cannot take over this event.
     */
    public void handleSendSms(FragmentActivity activity, SendSmsResult result) {
    }

    public boolean handleError(FragmentActivity activity, EpassportException exception) {
        return false;
    }
}
