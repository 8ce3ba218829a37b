/*
 * Binds a presenter to a layout-style host for MvpViewDelegate, tying attachment to resume and
 * pause instead of create and destroy. The constructor has the host create and store the presenter
 * once. onResume attaches the host's view, and onPause destroys the presenter and detaches it.
 * Saved state passes straight through to the host as one Parcelable. Presenter and view are read
 * back from the host on each use.
 */
package com.sankuai.erp.base.service.mvp.delegate.impl;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpLayoutHost;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate;

public class MvpLayoutDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements MvpViewDelegate<V, P> {
    /**
     * Static and shared by all instances; each PatchProxy.isSupport check in this class receives
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MvpLayoutHost<V, P> delegate;

    public MvpLayoutDelegateImpl(MvpLayoutHost<V, P> delegate) {
        if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, false, "33cf6367299909eba135541aebb2747e", 6917529027641081856L, new Class[]{MvpLayoutHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, false, "33cf6367299909eba135541aebb2747e", new Class[]{MvpLayoutHost.class}, Void.TYPE);
            return;
        }
        this.delegate = delegate;
        // The presenter is created inside the constructor, so the host's createPresenter must work
        // before the host has finished setting up this delegate; no other method here creates one.
        delegate.setPresenter(delegate.createPresenter());
    }

    /**
     * Throws with the getPresenter message if the host stored null, for example when
     * createPresenter returned null in the constructor.
     */
    private P requirePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e00c857c7937c82bdfbda8143e5a0c0", 4611686018427387904L, new Class[0], MvpPresenter.class)) {
            return (P) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e00c857c7937c82bdfbda8143e5a0c0", new Class[0], MvpPresenter.class);
        }
        P presenter = this.delegate.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getPresenter() is null");
        }
        return presenter;
    }

    private V requireView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82aee58753aae7d8140ac8414930841e", 4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82aee58753aae7d8140ac8414930841e", new Class[0], MvpView.class);
        }
        V mvpView = this.delegate.getMvpView();
        if (mvpView == null) {
            throw new NullPointerException("View returned from getMvpView() is null");
        }
        return mvpView;
    }

    /**
     * Attaches on every resume to whatever presenter the host stores. After a pause, that is still
     * the one set in the constructor unless the host replaced it. getMvpView must return non-null
     * by then.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bca156c5fd0f8f66470bce9cab44a9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bca156c5fd0f8f66470bce9cab44a9f", new Class[0], Void.TYPE);
        } else {
            requirePresenter().attachView(requireView());
        }
    }

    /**
     * Runs both destroy and detachView on every pause, with destroy first.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e53cc59af42773167bc582fca49cc33b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e53cc59af42773167bc582fca49cc33b", new Class[0], Void.TYPE);
            return;
        }
        requirePresenter().destroy();
        requirePresenter().detachView();
    }

    /**
     * No checks; a null state is handed to restoreRetainedState as it is.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate
    public void restoreState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "1a32bd1ed35e5d880099ddeb6c1019c4", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "1a32bd1ed35e5d880099ddeb6c1019c4", new Class[]{Parcelable.class}, Void.TYPE);
        } else {
            this.delegate.restoreRetainedState(state);
        }
    }

    /**
     * Returns whatever the host gives, including null.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate
    public Parcelable saveState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af9d4c2065667c8bf26b175a71eaa79d", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af9d4c2065667c8bf26b175a71eaa79d", new Class[0], Parcelable.class);
        }
        return this.delegate.getRetainedState();
    }

    /**
     * Empty; teardown runs in onPause instead.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate
    public void onDestroy() {
    }
}
