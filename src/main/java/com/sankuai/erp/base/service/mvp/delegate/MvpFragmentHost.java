/*
 * Lets a delegate create, store and read the presenter and fetch the view through the host, which
 * owns both.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

public interface MvpFragmentHost<V extends MvpView, P extends MvpPresenter<V>> {
    P createPresenter();

    V getMvpView();

    P getPresenter();

    void setPresenter(P p);
}
