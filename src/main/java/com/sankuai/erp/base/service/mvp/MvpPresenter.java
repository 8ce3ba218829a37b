package com.sankuai.erp.base.service.mvp;

/**
 * Presenter of an MVP screen: attached to its view while the screen lives, then detached and
 * destroyed.
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();

    /**
     * MvpActivity calls destroy before detachView, so the view is still attached here.
     */
    void destroy();
}
