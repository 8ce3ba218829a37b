/*
 * Lifecycle and state hooks that a layout-style host forwards to its MVP delegate, with saved
 * state carried as one Parcelable in each direction.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.os.Parcelable;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

public interface MvpViewDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onDestroy();

    void onPause();

    void onResume();

    void restoreState(Parcelable parcelable);

    Parcelable saveState();
}
