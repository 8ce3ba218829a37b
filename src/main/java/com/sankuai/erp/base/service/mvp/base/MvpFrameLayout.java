/*
 * Base FrameLayout for MVP custom views that drives a lazily built MvpLayoutDelegateImpl, created
 * with the layout itself as host. Window attach and detach stand in for resume and pause,
 * onFinishInflate builds the delegate once inflation ends, and the saved view state is produced
 * and read back by the delegate alone. Each method first offers the call to a registered
 * PatchProxy patch, returning if one takes it, and the presenter slot is shared through the
 * MvpLayoutHost methods.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpLayoutHost;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate;
import com.sankuai.erp.base.service.mvp.delegate.impl.MvpLayoutDelegateImpl;

public abstract class MvpFrameLayout<V extends MvpView, P extends MvpPresenter<V>> extends FrameLayout implements MvpView, MvpLayoutHost<V, P> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected P presenter;
    /**
     * Built on the first getMvpDelegate call and kept for the view's life.
     */
    private MvpViewDelegate<V, P> mvpDelegate;

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f7f6d1274e739077a4940a47cd07fe2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f7f6d1274e739077a4940a47cd07fe2", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Detach maps to pause only; this view sends no stop or destroy, and a view removed and
        // re-added gets one pause per detach.
        getMvpDelegate().onPause();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "156cc442af5690d522cfd0b106a91d73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "156cc442af5690d522cfd0b106a91d73", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Result ignored: the call just makes sure the delegate exists before the view is attached
        // or its state is restored.
        getMvpDelegate();
    }

    /**
     * Only the XML-inflation constructors are defined, so the view has no Context-only constructor
     * for creating it in code.
     */
    public MvpFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Java requires super first in a constructor, so this patch check comes after the view is
        // set up and cannot skip it.
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "616781963631d45838a0c5659f585e9a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "616781963631d45838a0c5659f585e9a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MvpFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "e5bde28e654a4a66ac91a3a75eff008c", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "e5bde28e654a4a66ac91a3a75eff008c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public P getPresenter() {
        return this.presenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast; a subclass must implement V for callers to use the result as V.
        return (V) this;
    }

    @Override
    public void setPresenter(P p) {
        this.presenter = p;
    }

    public MvpViewDelegate<V, P> getMvpDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "870a22ed113e9853f9c65a9ffde9e6bd", 4611686018427387904L, new Class[0], MvpViewDelegate.class)) {
            return (MvpViewDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "870a22ed113e9853f9c65a9ffde9e6bd", new Class[0], MvpViewDelegate.class);
        }
        // Lazy and unsynchronized, relying on view callbacks coming from the UI thread.
        if (null == this.mvpDelegate) {
            this.mvpDelegate = new MvpLayoutDelegateImpl<>(this);
        }
        return this.mvpDelegate;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f39b90f805cc2a1e4ad485f6d13d852b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f39b90f805cc2a1e4ad485f6d13d852b", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Every attach sends onResume, so resume and pause alternate as the view enters and leaves
        // windows.
        getMvpDelegate().onResume();
    }

    /**
     * Super is called only to satisfy the framework's check; its result is discarded, so the
     * delegate alone decides what Parcelable is saved. Lint's missing-super check is still suppressed.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0127bfcbfb36a5877b7782ec72b813e5", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0127bfcbfb36a5877b7782ec72b813e5", new Class[0], Parcelable.class);
        }
        super.onSaveInstanceState();
        // The framework saves state only for a view with an id, and stores nothing for it if
        // saveState returns null.
        return getMvpDelegate().saveState();
    }

    /**
     * This must stay paired with onSaveInstanceState. The parcelable comes from the delegate, so
     * only the delegate may unpack it, and super is given an empty state.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (PatchProxy.isSupport(new Object[]{parcelable}, this, changeQuickRedirect, false, "ce7e02ccf3302908a60756ef67b4edcd", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcelable}, this, changeQuickRedirect, false, "ce7e02ccf3302908a60756ef67b4edcd", new Class[]{Parcelable.class}, Void.TYPE);
        } else {
            // View.onRestoreInstanceState throws for a non-null Parcelable that is not an
            // AbsSavedState, so the delegate's own object cannot be passed to super.
            super.onRestoreInstanceState(AbsSavedState.EMPTY_STATE);
            // The parcelable arrives as the framework stored it, so it is whatever saveState
            // returned earlier.
            getMvpDelegate().restoreState(parcelable);
        }
    }
}
