/*
 * A goods-management tab built on a KNB web fragment that logs each URL load request and each page
 * start and finish before handing control to the superclass. Each of the fragment's own methods
 * first asks the patch proxy whether a replacement is registered; if so, the replacement runs and
 * the method's own body is skipped. When attached, the host context must implement the bottom-bar
 * listener interface, or attaching fails.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.utils.PrintLogger;

/**
 * 商品管理tab
 */
public class GoodsTabFragment extends KNBFragment {
    // Hotfix redirect consulted before each method body runs
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned in onAttach by casting the host context, so it is only set after the fragment has
     * been attached.
     */
    private OnBottomBarChangeListener bottomBarListener;

    /**
     * Declares no methods; onAttach enforces that the hosting context implements it.
     */
    public interface OnBottomBarChangeListener {
    }

    public GoodsTabFragment() {
        // The constructor has no other body, so a patched constructor only adds behaviour and
        // needs no early return.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6d5ce15ce26e64b46b3ab50b25022949", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6d5ce15ce26e64b46b3ab50b25022949", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A registered patch replaces the whole method, so the return also skips super.onCreate
        // and the state layout setup below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "5b245d53b90f5c8e4bd1b7e0d95a2dc9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "5b245d53b90f5c8e4bd1b7e0d95a2dc9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Configures the state layout with an anonymous listener whose three overrides all return
        // null.
        initStateLayout()
                .a(new com.sankuai.meituan.android.knb.listener.g() {

                    @Override
                    public View a(LayoutInflater inflater) {
                        return null;
                    }

                    @Override
                    public ImageView a() {
                        return null;
                    }

                    @Override
                    public AnimationDrawable b() {
                        return null;
                    }
                });
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "e8a3c967cf970048382cd9bb2cd7b843", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            // The patched implementation's boxed result is unboxed and returned in place of the
            // superclass's decision.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "e8a3c967cf970048382cd9bb2cd7b843", new Class[]{String.class}, Boolean.TYPE);
        }
        // The URL is logged before delegating, so every request appears in the log whatever the
        // superclass decides.
        PrintLogger.info("load url: " + url);
        return super.shouldOverrideUrlLoading(url);
    }

    /**
     * 页面加载开始
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{url, favicon}, this, patchRedirect, false, "b618246f1508bcbfdf70d1c14dde22cf", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, favicon}, this, patchRedirect, false, "b618246f1508bcbfdf70d1c14dde22cf", new Class[]{String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // Logging comes before the superclass call, so the entry is written even if that call
        // throws.
        PrintLogger.info("onPageStarted url: " + url);
        super.onPageStarted(url, favicon);
    }

    /**
     * 页面加载完毕
     */
    @Override
    public void onPageFinished(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "51b3d4217cf65736a2fe55de09560376", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "51b3d4217cf65736a2fe55de09560376", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Same ordering as onPageStarted: log first, then let the superclass finish its handling.
        PrintLogger.info("onPageFinished url: " + url);
        super.onPageFinished(url);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "becb435c04ab61da72b2bcee656e2280", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "becb435c04ab61da72b2bcee656e2280", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The superclass must attach first; the cast below then checks that the host implements
        // the listener.
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes this cast fail, and the catch
            // rethrows with the context's description so the log names the offending host.
            bottomBarListener = (OnBottomBarChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " didn't implement OnBottomBarChangeListener");
        }
    }


}
