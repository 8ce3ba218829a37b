package com.components.erp.lib.waimai.hook;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.core.controller.extra.ModeUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.VerifyUserHook;

/**
 * The app's hook on the sign-in SDK's delivery-merchant verification: a screen hosting it in the
 * delivery-merchant mode (see WaimaiVerifyController) gets the verified merchant, or the failure,
 * as its business result. Other screens keep the SDK's own handling.
 */
public class WaimaiPassportHook extends VerifyUserHook {

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleLoginUser(FragmentActivity activity, User user) {
        BusinessCallback<BizApiResponse<User>> owner = owner(activity);
        if (owner == null) {
            // False lets the SDK handle screens not hosting the delivery-merchant mode.
            return false;
        }
        // The user is wrapped as a business response, the same shape the owner's callback takes
        // for its results.
        owner.onPostSuccess(BizApiResponse.of(user));
        return true;
    }

    /**
     * The owner hears of the failure; the SDK still shows its message.
     */
    @Override
    public boolean handleLoginError(FragmentActivity activity, EpassportException exception) {
        BusinessCallback<BizApiResponse<User>> owner = owner(activity);
        if (owner != null) {
            owner.onPostFailure(exception);
        }
        // Always false, so the SDK shows its error message even after the owner is told.
        return false;
    }

    @SuppressWarnings("unchecked")
    private static BusinessCallback<BizApiResponse<User>> owner(FragmentActivity activity) {
        // The cast is unchecked: it relies on every BusinessCallback in delivery-merchant mode
        // taking BizApiResponse<User>.
        if (activity instanceof BusinessCallback && ModeUtils.isWaiMaiLogin(((BusinessCallback<?>) activity).mode())) {
            return (BusinessCallback<BizApiResponse<User>>) activity;
        }
        return null;
    }
}
