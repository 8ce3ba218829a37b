/*
 * Adds to the fragment host contract a single Parcelable that the host hands out on save and takes
 * back on restore.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.os.Parcelable;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

public interface MvpLayoutHost<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragmentHost<V, P> {
    Parcelable getRetainedState();

    void restoreRetainedState(Parcelable parcelable);
}
