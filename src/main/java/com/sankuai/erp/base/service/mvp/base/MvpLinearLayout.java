/*
 * Base LinearLayout for MVP custom views that drives a lazily built MvpLayoutDelegateImpl created
 * with the layout as host. The delegate gets resume when the view is attached to a window and
 * pause when it is detached, and it owns the whole saved view state. Every method lets a
 * registered PatchProxy patch take the call first, and the presenter slot is shared through the
 * MvpLayoutHost getters and setter.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpLayoutHost;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate;
import com.sankuai.erp.base.service.mvp.delegate.impl.MvpLayoutDelegateImpl;

public abstract class MvpLinearLayout<V extends MvpView, P extends MvpPresenter<V>> extends LinearLayout implements MvpView, MvpLayoutHost<V, P> {
    /**
     * Static patch table for this class; with no entry for a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from outside through setPresenter; null until then.
     */
    protected P presenter;
    private MvpViewDelegate<V, P> mvpDelegate;

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83df6a3c57f74045446b14a44ca90002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83df6a3c57f74045446b14a44ca90002", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Leaving a window counts as pause; this view sends the delegate no stop or destroy.
        getMvpDelegate().onPause();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42ed8871a2df8b0b6d460c9afbf37ae0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42ed8871a2df8b0b6d460c9afbf37ae0", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Called only for its side effect of creating the delegate as soon as inflation finishes.
        getMvpDelegate();
    }

    /**
     * XML inflation uses this constructor; there is no Context-only one, so code must pass an
     * AttributeSet, which may be null.
     */
    public MvpLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "bf9caf3b3a919ade924422e3807dc1f8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "bf9caf3b3a919ade924422e3807dc1f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MvpLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Super has already run, so a patch here can only add work, not replace construction.
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "900cbbffde3b8d3626cc496c9c165406", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "900cbbffde3b8d3626cc496c9c165406", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public P getPresenter() {
        return this.presenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast; a subclass not implementing V fails only where the result is used as V.
        return (V) this;
    }

    @Override
    public void setPresenter(P p) {
        this.presenter = p;
    }

    public MvpViewDelegate<V, P> getMvpDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24aae0eced74d9222a97fd7ff866bead", 4611686018427387904L, new Class[0], MvpViewDelegate.class)) {
            return (MvpViewDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24aae0eced74d9222a97fd7ff866bead", new Class[0], MvpViewDelegate.class);
        }
        // Created on demand; a patch answering above bypasses this cache.
        if (null == this.mvpDelegate) {
            this.mvpDelegate = new MvpLayoutDelegateImpl<>(this);
        }
        return this.mvpDelegate;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4703c51268952ed8b830f159c9c04cc4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4703c51268952ed8b830f159c9c04cc4", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Each re-attach resumes the delegate again, pairing with the pause sent on detach.
        getMvpDelegate().onResume();
    }

    /**
     * Super's own state is dropped, so the saved Parcelable is entirely the delegate's. Lint's
     * missing-super check is suppressed.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2c071b3b32e3d7a3e9a27ac675c2fb7", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2c071b3b32e3d7a3e9a27ac675c2fb7", new Class[0], Parcelable.class);
        }
        // Called for its side effect: View sets the flag the framework checks after saving and
        // throws if it is missing.
        super.onSaveInstanceState();
        // A null from saveState means nothing is stored for this view.
        return getMvpDelegate().saveState();
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (PatchProxy.isSupport(new Object[]{parcelable}, this, changeQuickRedirect, false, "02abae4f8bff988d476528862a3795b4", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcelable}, this, changeQuickRedirect, false, "02abae4f8bff988d476528862a3795b4", new Class[]{Parcelable.class}, Void.TYPE);
        } else {
            // EMPTY_STATE lets super run, as the framework requires, without seeing the delegate's
            // parcelable, which super rejects unless it is an AbsSavedState.
            super.onRestoreInstanceState(AbsSavedState.EMPTY_STATE);
            // Receives back whatever saveState returned for this view.
            getMvpDelegate().restoreState(parcelable);
        }
    }
}
