/*
 * Base fragment for MVP screens that passes each lifecycle callback to a lazily built
 * MvpFragmentDelegateImpl, which is given the fragment itself as its host. Every override first
 * lets the Robust PatchProxy hand the call to a registered patch and return. Otherwise it runs the
 * superclass callback and then the matching delegate method with the same arguments. getPresenter,
 * setPresenter and getMvpView expose the presenter field and the fragment as the view.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpFragmentDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpFragmentHost;
import com.sankuai.erp.base.service.mvp.delegate.impl.MvpFragmentDelegateImpl;
import com.sankuai.erp.base.service.ui.BaseFragment;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment
        implements MvpView, MvpFragmentHost<V, P> {
    /**
     * Static, so one patch table serves every instance of this class; when it holds nothing for a
     * method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected so subclasses can call the presenter directly; nothing in this class creates it,
     * so it is null until setPresenter is called.
     */
    protected P presenter;
    /**
     * Null until getMvpDelegate first runs; read it through that method rather than the field.
     */
    private MvpFragmentDelegate<V, P> mvpDelegate;

    public MvpFragment() {
        // The framework re-creates fragments through a public no-argument constructor, so this one
        // must stay; the patch check has no return because nothing follows it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20a7b1706edd0993c87d4f60cb02d0a9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20a7b1706edd0993c87d4f60cb02d0a9", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the delegate and builds it on first use. Every lifecycle hook calls it, so whichever
     * hook fires first (normally onAttach) creates it. After that, the same instance is reused for
     * the fragment's life.
     */
    public MvpFragmentDelegate<V, P> getMvpDelegate() {
        // When a patch answers, its delegate is returned and the cached field is neither read nor
        // filled.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd5c5b84065c967d7fce574fdb5f5e98", 4611686018427387904L, new Class[0], MvpFragmentDelegate.class)) {
            return (MvpFragmentDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd5c5b84065c967d7fce574fdb5f5e98", new Class[0], MvpFragmentDelegate.class);
        }
        // Unsynchronized lazy creation that relies on lifecycle callbacks arriving on the main
        // thread.
        if (null == this.mvpDelegate) {
            // The delegate keeps this fragment as its MvpFragmentHost and reaches the presenter
            // and view through the methods below.
            this.mvpDelegate = new MvpFragmentDelegateImpl<>(this);
        }
        return this.mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return this.presenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast: V erases to MvpView, which this fragment implements, so it cannot fail
        // here; if a subclass does not implement V, the error surfaces in the caller that uses the
        // result.
        return (V) this;
    }

    @Override
    public void setPresenter(P p) {
        // Replaces any earlier presenter without releasing it; null is accepted and clears the
        // slot.
        this.presenter = p;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The same guard opens every callback below: if a patch takes the call, neither super nor
        // the delegate runs for that step.
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "dc0751a37a7b51e34dc64e4e7fe4f88d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "dc0751a37a7b51e34dc64e4e7fe4f88d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Super first, so BaseFragment has finished with the new view before the delegate sees it;
        // bundle is null when nothing was saved.
        super.onViewCreated(view, bundle);
        getMvpDelegate().onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d47e95de553156f80c77b4421321f44d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d47e95de553156f80c77b4421321f44d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Teardown keeps the super-then-delegate order, so the delegate hears of the lost view
        // after BaseFragment does.
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "df3f88cd9cd79a48a6d6fd3cd2af99bb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "df3f88cd9cd79a48a6d6fd3cd2af99bb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // bundle is null on a first start and holds saved state when the fragment is re-created;
        // the delegate gets it unchanged.
        getMvpDelegate().onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b84750fe1a63c9c74b2cc8c3243edeaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b84750fe1a63c9c74b2cc8c3243edeaf", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4731d59e461ce393f2f2e148d3b57ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4731d59e461ce393f2f2e148d3b57ea", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "034a8d6894863739dbd0af37b42b7a26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "034a8d6894863739dbd0af37b42b7a26", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2511ef84c796ada1e3bed628a166e19e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2511ef84c796ada1e3bed628a166e19e", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8218b4a53fd57334fa7a2f9e54b0389", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8218b4a53fd57334fa7a2f9e54b0389", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c7d8643b7ce10e93ef2b2fb00c87d48c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c7d8643b7ce10e93ef2b2fb00c87d48c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        getMvpDelegate().onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9b8bb8f29665ca2a9d3e34dca5a067f5", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9b8bb8f29665ca2a9d3e34dca5a067f5", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // Activity overload, so the delegate receives the activity itself rather than a Context.
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5224c686a4cf648a3b837d95979f7e15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5224c686a4cf648a3b837d95979f7e15", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Last lifecycle step the delegate hears; the field still holds the delegate, so a
        // fragment attached again reuses it.
        getMvpDelegate().onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "580fef69c42e3c7fc9e65607f6b5d232", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "580fef69c42e3c7fc9e65607f6b5d232", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // The delegate writes into the same bundle after super, so its keys must not collide with
        // those the base classes store there.
        getMvpDelegate().onSaveInstanceState(bundle);
    }
}
