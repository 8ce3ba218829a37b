package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;

/**
 * The results of the account management screens (sub-accounts, password and login name changes);
 * a true return means the host handled them. The SDK offers no way to register one, so these
 * screens always handle their results themselves.
 */
public class AccountManageHook {

    /**
     * Every method answers false, so each screen always runs its own handling of that result.
     */
    public boolean handleSubAccountSuccess(FragmentActivity activity, SubAccountBean bean) {
        return false;
    }

    public boolean handleSubAccountFailure(FragmentActivity activity, EpassportException exception) {
        return false;
    }

    public boolean handleSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean handleError(FragmentActivity activity, EpassportException exception) {
        return false;
    }

    public boolean handleLoginError(FragmentActivity activity, EpassportException exception) {
        return false;
    }

    public boolean handle(FragmentActivity activity) {
        return false;
    }

    /**
     * Same answer as the other overload, which has no exception: nothing is handled.
     */
    public boolean handle(FragmentActivity activity, EpassportException exception) {
        return false;
    }
}
