/*
 * Drives a presenter through a fragment's life for an MvpFragmentHost, which owns both the
 * presenter and the view. onCreate asks the host to create and store a presenter, then attaches
 * the host's view to it. onDestroy destroys the presenter and then detaches the view. After
 * creation, presenter and view are read back from the host through requirePresenter and
 * requireView. These turn a missing value into a NullPointerException that names the host method
 * it came from.
 */
package com.sankuai.erp.base.service.mvp.delegate.impl;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpFragmentHost;

/**
 * Creates the presenter and attaches the view in onCreate, and runs destroy then detachView in
 * onDestroy. Apart from patch dispatch, the other callbacks do nothing.
 */
public class FragmentLifecycleDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentLifecycleDelegate<V, P> {
    /**
     * Static and shared by all instances; each PatchProxy.isSupport check receives it, and a check
     * that succeeds routes the call to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only link to the host; this class caches neither the presenter nor the view.
     */
    private MvpFragmentHost<V, P> delegate;

    public FragmentLifecycleDelegateImpl(MvpFragmentHost<V, P> delegate) {
        if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, false, "38fdec638cbfe0b078ad6bbd82893695", 6917529027641081856L, new Class[]{MvpFragmentHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, false, "38fdec638cbfe0b078ad6bbd82893695", new Class[]{MvpFragmentHost.class}, Void.TYPE);
            return;
        }
        this.delegate = delegate;
    }

    /**
     * Asks the host on every call rather than caching, so a presenter replaced through
     * setPresenter is seen at once.
     */
    private P requirePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a245d2a8af7747d9c886d2e040c36578", 4611686018427387904L, new Class[0], MvpPresenter.class)) {
            return (P) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a245d2a8af7747d9c886d2e040c36578", new Class[0], MvpPresenter.class);
        }
        P presenter = this.delegate.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getPresenter() is null");
        }
        return presenter;
    }

    /**
     * Same pattern for the view; the message names getMvpView, which points a null view back to
     * the host.
     */
    private V requireView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9156c130221c0325d51c40ea2a1cca43", 4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9156c130221c0325d51c40ea2a1cca43", new Class[0], MvpView.class);
        }
        V mvpView = this.delegate.getMvpView();
        if (mvpView == null) {
            throw new NullPointerException("View returned from getMvpView() is null");
        }
        return mvpView;
    }

    /**
     * Every onCreate makes a new presenter and ignores savedState, so a recreated fragment starts
     * with a new presenter rather than a restored one.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onCreate(Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{savedState}, this, changeQuickRedirect, false, "7f5f1f483ad46ab8c36b3172c8a9d34a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedState}, this, changeQuickRedirect, false, "7f5f1f483ad46ab8c36b3172c8a9d34a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        P presenter = this.delegate.createPresenter();
        this.delegate.setPresenter(presenter);
        // Reading back through the host means this fails if getPresenter does not return what
        // setPresenter stored; getMvpView must already be non-null at onCreate.
        requirePresenter().attachView(requireView());
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35cb322fd03bf95b11df2a478fc6bc50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35cb322fd03bf95b11df2a478fc6bc50", new Class[0], Void.TYPE);
            return;
        }
        // The view is detached only after destroy returns. Both calls throw if no presenter is
        // stored, for example when onDestroy comes without an earlier onCreate.
        requirePresenter().destroy();
        requirePresenter().detachView();
    }

    /**
     * The presenter stays attached across pause and resume; only patch dispatch can add behavior
     * here.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea5f7a86f518ba5d9c997613b182f2a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea5f7a86f518ba5d9c997613b182f2a0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Writes nothing to outState, so no presenter state is carried across a recreation by this
     * delegate.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "628f72d6873baf045f3b896a3851b415", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "628f72d6873baf045f3b896a3851b415", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec038996a940e308f69a8fce8c7cdc1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec038996a940e308f69a8fce8c7cdc1d", new Class[0], Void.TYPE);
        }
    }

    /**
     * The view stays attached after onDestroyView; detachment waits for onDestroy.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "253bb2012e0881b28f44e99c456eda68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "253bb2012e0881b28f44e99c456eda68", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c91ec05653a5352300facba235b7763b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c91ec05653a5352300facba235b7763b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Empty: teardown has already run in onDestroy, which the platform calls before onDetach.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.FragmentLifecycleDelegate
    public void onDetach() {
    }
}
