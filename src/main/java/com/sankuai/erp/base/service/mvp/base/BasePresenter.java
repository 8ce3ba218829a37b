/*
 * Keeps the attached view through a weak reference and, when no live view is held, hands out a
 * stub of the view interface found among the subclass's generic type arguments. attachView sets
 * the reference, detachView clears it, and getView chooses between the held view and the stub. A
 * caller asking after detach, or after the view has been collected, gets the stub instead of the
 * missing view. The stub is built on first need and cached in defaultView. Each method first
 * offers the call to PatchProxy and runs its own body only when that check fails.
 */
package com.sankuai.erp.base.service.mvp.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.StubProxyFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    /**
     * Static and shared by all presenters; every PatchProxy.isSupport check in this class receives
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before the first attachView and after detachView; being weak, it never keeps the view
     * alive by itself.
     */
    private WeakReference<V> viewRef;
    /**
     * Built once by createDefaultView, then reused for the rest of the presenter's life.
     */
    private V defaultView;

    public BasePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d457e23f70b29cee725f70f4f4664c34", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d457e23f70b29cee725f70f4f4664c34", new Class[0], Void.TYPE);
        } else {
            this.defaultView = null;
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.MvpPresenter
    public void attachView(V view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aea105c1e0bb4cb9ae64e76683117db4", 4611686018427387904L, new Class[]{MvpView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aea105c1e0bb4cb9ae64e76683117db4", new Class[]{MvpView.class}, Void.TYPE);
        } else {
            // Replaces any earlier reference, so only the most recent view is held.
            this.viewRef = new WeakReference<>(view);
        }
    }

    @Override // com.sankuai.erp.base.service.mvp.MvpPresenter
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fc8e7cef579c05b8d15cf63f8146a71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fc8e7cef579c05b8d15cf63f8146a71", new Class[0], Void.TYPE);
        } else if (this.viewRef != null) {
            // After this, getView falls back to the stub; a repeated detachView finds null and
            // does nothing.
            this.viewRef.clear();
            this.viewRef = null;
        }
    }

    // Finds the view interface among the generic type arguments of the class hierarchy and caches a stub of it.
    private V createDefaultView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ce0662099a7ab5843244b2dd16893cf", 4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ce0662099a7ab5843244b2dd16893cf", new Class[0], MvpView.class);
        }
        // Example: for LoginPresenter extends BasePresenter<LoginView>, the first pass reads
        // BasePresenter<LoginView> and picks LoginView.
        if (this.defaultView == null) {
            Class viewInterface = null;
            Class currentClass = getClass();
            while (true) {
                if (viewInterface == null) {
                    Type genericSuperclass = currentClass.getGenericSuperclass();
                    // Skips levels declared without type arguments: for A extends B and B extends
                    // BasePresenter<XView>, A's generic superclass is the plain class B, so the
                    // walk moves to B.
                    while (!(genericSuperclass instanceof ParameterizedType)) {
                        currentClass = currentClass.getSuperclass();
                        genericSuperclass = currentClass.getGenericSuperclass();
                    }
                    Type[] actualTypeArguments = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
                    int i = 0;
                    while (true) {
                        if (i >= actualTypeArguments.length) {
                            break;
                        }
                        Class typeArgument = (Class) actualTypeArguments[i];
                        // Only an interface that extends MvpView counts; classes and other
                        // interfaces among the arguments are passed over, and the first match
                        // wins.
                        if (!typeArgument.isInterface() || !MvpView.class.isAssignableFrom(typeArgument)) {
                            i++;
                        } else {
                            viewInterface = typeArgument;
                            break;
                        }
                    }
                    // With no match the next pass starts one level higher: for C extends D<String>
                    // and D<T> extends BasePresenter<YView>, String fails at C, then D's
                    // superclass BasePresenter<YView> yields YView.
                    currentClass = currentClass.getSuperclass();
                } else {
                    break;
                }
            }
            this.defaultView = (V) StubProxyFactory.createStub(viewInterface);
        }
        return this.defaultView;
    }

    public V getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dacf1e83386f12f8690a7363f0ba2a56", 4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dacf1e83386f12f8690a7363f0ba2a56", new Class[0], MvpView.class);
        }
        if (this.viewRef != null) {
            // A reference that is set but whose view has been collected is treated like no
            // reference at all.
            return this.viewRef.get() == null ? createDefaultView() : this.viewRef.get();
        }
        return createDefaultView();
    }
}
