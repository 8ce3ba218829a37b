package com.meituan.epassport.libcore.ui;

import android.support.v4.app.FragmentActivity;

/**
 * A screen of the SDK's newer pages, driven by its presenter.
 */
public interface BaseView {
    /**
     * A FragmentActivity, so callers can reach its support fragment manager.
     */
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();
}
