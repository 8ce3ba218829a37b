/*
 * Binds a presenter to a fragment's lifecycle for an MvpFragmentHost, doing the setup at attach
 * time rather than at create time. onAttach asks the host for a new presenter, stores it through
 * setPresenter, reads it back and attaches the host's view. onDestroy destroys the presenter and
 * then detaches the view. Between those two points every callback leaves the presenter alone, so
 * it stays attached while the fragment's view is destroyed and recreated. Presenter and view are
 * read from the host each time they are used and are never cached here.
 */
package com.sankuai.erp.base.service.mvp.delegate.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpFragmentHost;

/**
 * Same host contract as FragmentLifecycleDelegateImpl. Here the presenter is created and attached
 * in onAttach, before onCreate, and torn down in onDestroy. Apart from patch dispatch, the other
 * callbacks do nothing.
 */
public class MvpFragmentDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements MvpFragmentDelegate<V, P> {
    /**
     * Static and shared by all instances; each PatchProxy.isSupport check in this class receives
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The host owns both presenter and view; every lookup goes back through it.
     */
    private MvpFragmentHost<V, P> delegate;

    public MvpFragmentDelegateImpl(MvpFragmentHost<V, P> delegate) {
        if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, false, "a31e9cf887a0e72a44715b5a30cc1aac", 6917529027641081856L, new Class[]{MvpFragmentHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, false, "a31e9cf887a0e72a44715b5a30cc1aac", new Class[]{MvpFragmentHost.class}, Void.TYPE);
            return;
        }
        this.delegate = delegate;
    }

    /**
     * Reads from the host on each call, so destroy and detachView act on whatever setPresenter
     * stored last; a null value becomes an NPE that names getPresenter.
     */
    private P requirePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da39ba061deaef430ef34ffb75152c03", 4611686018427387904L, new Class[0], MvpPresenter.class)) {
            return (P) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da39ba061deaef430ef34ffb75152c03", new Class[0], MvpPresenter.class);
        }
        P presenter = this.delegate.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getPresenter() is null");
        }
        return presenter;
    }

    /**
     * Called only from onAttach in this class, so getMvpView must return non-null before onCreate
     * has run and before any view hierarchy exists.
     */
    private V requireView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb41de6399ee87ef7204d027d9e0dab1", 4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb41de6399ee87ef7204d027d9e0dab1", new Class[0], MvpView.class);
        }
        V mvpView = this.delegate.getMvpView();
        if (mvpView == null) {
            throw new NullPointerException("View returned from getMvpView() is null");
        }
        return mvpView;
    }

    /**
     * Each call makes a new presenter and replaces the stored one, so a fragment that is attached
     * again after onDetach gives the host a fresh presenter. The activity argument is used only
     * for patch dispatch.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "a7728cd81a18d8ef577070fdda3a0d1c", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "a7728cd81a18d8ef577070fdda3a0d1c", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        P presenter = this.delegate.createPresenter();
        this.delegate.setPresenter(presenter);
        requirePresenter().attachView(requireView());
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7efdd78aec44f775f31473c8c7bf5102", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7efdd78aec44f775f31473c8c7bf5102", new Class[0], Void.TYPE);
            return;
        }
        // The view is detached only after destroy returns. Both calls throw if no presenter is
        // stored, for example when onDestroy comes without an earlier onAttach.
        requirePresenter().destroy();
        requirePresenter().detachView();
    }

    /**
     * Nothing is deferred to this point; the presenter has been attached since onAttach.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * Empty even though onAttach did the setup; teardown happens in onDestroy, which runs before
     * onDetach.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onDetach() {
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onInitView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69922c45433a6a9eb542b98bb5440784", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69922c45433a6a9eb542b98bb5440784", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs after onAttach, so the presenter already exists; savedState is not read.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onCreate(Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{savedState}, this, changeQuickRedirect, false, "8b3ef0eda0ec5ee64f31e4f53d16fc87", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedState}, this, changeQuickRedirect, false, "8b3ef0eda0ec5ee64f31e4f53d16fc87", new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    /**
     * The presenter was attached before the view hierarchy existed, and nothing is rebound here
     * once the hierarchy is built.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e02b7c982aa562607c224e07a5a0c445", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e02b7c982aa562607c224e07a5a0c445", new Class[]{View.class, Bundle.class}, Void.TYPE);
        }
    }

    /**
     * Attachment does not follow resume and pause here, unlike MvpLayoutDelegateImpl.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onResume() {
    }

    /**
     * Without a patch, outState is left unchanged, so no presenter state is written to the bundle.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "e1ecd10f7e8b7e2fd5cbdbc83a8c3271", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "e1ecd10f7e8b7e2fd5cbdbc83a8c3271", new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "849555b10ff51b47bef938544fe5f749", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "849555b10ff51b47bef938544fe5f749", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb320a8d79470ed8a3fe940fde94ad04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb320a8d79470ed8a3fe940fde94ad04", new Class[0], Void.TYPE);
        }
    }

    /**
     * The presenter keeps its view between onDestroyView and onDestroy; detachment waits for
     * onDestroy.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "026ac68d1c1951d84ea5fb00e7cd9c43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "026ac68d1c1951d84ea5fb00e7cd9c43", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a61519e7f7940ac434e16e0b47ff4255", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a61519e7f7940ac434e16e0b47ff4255", new Class[0], Void.TYPE);
        }
    }
}
