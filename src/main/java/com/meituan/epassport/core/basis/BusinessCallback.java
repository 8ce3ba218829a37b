package com.meituan.epassport.core.basis;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.epassport.EpassportException;

/**
 * The host screen of a business part (an SMS sender, a password change): it shows the waiting
 * state and receives the result.
 */
public interface BusinessCallback<T> {
    /**
     * ViewStateUtils reads this to decide whether a result may still be shown.
     */
    FragmentActivity getActivity();

    /** The sign-in mode of the screen, see {@link com.meituan.epassport.core.controller.extra.ModeUtils}. */
    int mode();

    void showLoading();

    void dismissLoading();

    /**
     * The SMS presenter calls this and onPostFailure on the main thread, right after
     * dismissLoading.
     */
    void onPostSuccess(T result);

    void onPostFailure(EpassportException exception);

    /** Adds a view of the business part to the screen. */
    void addControllerView(View view);

    FragmentManager getOwnerFragmentManager();
}
