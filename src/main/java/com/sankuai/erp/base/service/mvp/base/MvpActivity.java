package com.sankuai.erp.base.service.mvp.base;

import android.os.Bundle;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.ui.BaseActivity;

/**
 * Base activity that is its own MVP view: the presenter is created and attached in onCreate, and
 * destroyed and detached in onDestroy. Subclasses must implement V.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView {
    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, so the activity is already set up when it
        // is built.
        presenter = createPresenter();
        // This cast is not checked at run time. If the subclass does not implement V, the error
        // appears later, where the presenter uses the view.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        // Destroy runs before detach, so the presenter can still reach its view while it cleans
        // up.
        presenter.destroy();
        presenter.detachView();
        super.onDestroy();
    }
}
