/*
 * Maps layout resource ids and view tags to data-binding classes for the single layout
 * databinding_item_dummy, plus BR variable ids to their names. A static lookup turns the resource
 * id into a local code, getDataBinder checks the view's tag against that code and builds
 * DatabindingItemDummyBindingImpl, and getLayoutId goes the other way from tag to resource id.
 * Each public method first asks PatchProxy whether a redirect takes over; if so its result is
 * returned and the body below never runs.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.databinding.DatabindingItemDummyBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Local codes start at 1 because the lookup returns 0 for unknown ids, and the callers treat
     * only values above 0 as known layouts.
     */
    private static final int LAYOUT_DATABINDINGITEMDUMMY = 1;

    private static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "579f0c879224166b00126611dcb54acc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "579f0c879224166b00126611dcb54acc", new Class[0], Void.TYPE);
        } else {
            // Filled only when no redirect takes over this initializer; both getDataBinder
            // overloads read it, so it must be set before they run.
            INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.databinding_item_dummy, LAYOUT_DATABINDINGITEMDUMMY);
        }
    }

    public DataBinderMapperImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddf1504cfde7ab5f9cb6bec427b8052b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddf1504cfde7ab5f9cb6bec427b8052b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "3752617647f9c65c9a6e9e199f2e4ce4", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "3752617647f9c65c9a6e9e199f2e4ce4", new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
        }
        // SparseIntArray.get returns 0 for absent keys, so any layout other than
        // databinding_item_dummy gives 0, skips the block and yields null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A view inflated for a known layout is expected to carry its layout tag; without one
            // a RuntimeException is thrown rather than returning null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DATABINDINGITEMDUMMY: {
                    // For example, a view tagged exactly "layout/databinding_item_dummy_0" gets a
                    // new binding; any other tag on this layout raises IllegalArgumentException
                    // naming the received tag.
                    if ("layout/databinding_item_dummy_0".equals(tag)) {
                        return new DatabindingItemDummyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for databinding_item_dummy is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "5db81d1cc9b73e734a4246cc0551cde1", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "5db81d1cc9b73e734a4246cc0551cde1", new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
        }
        // A null or empty array returns null before the lookup, so views[0] below is always
        // present.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; every path through this method that does not
            // throw returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "30c43918c90d6a85909d5be069a360d0", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "30c43918c90d6a85909d5be069a360d0", new Class[]{String.class}, Integer.TYPE);
        }
        // A null tag maps to 0, the same value returned for any unknown tag.
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        // The hash only narrows the choice and equals confirms the exact tag, so a different
        // string with the same hash drops out of the case and reaches the final return of 0.
        switch (code) {
            case 1143653014: {
                if (tag.equals("layout/databinding_item_dummy_0")) {
                    return R.layout.databinding_item_dummy;
                }
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "3ca5878590268b47313904065b467879", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "3ca5878590268b47313904065b467879", new Class[]{Integer.TYPE}, String.class);
        }
        // SparseArray.get returns null for any id not registered in sKeys.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class: the JVM runs its static initializer on the first access to sKeys, so the name
     * table is built only when convertBrIdToString first needs it.
     */
    private static class InnerBrLookup {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Sized for the five BR entries registered below.
         */
        public static final SparseArray<String> sKeys = new SparseArray<>(5);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.uiHandler, "uiHandler");
            sKeys.put(BR.viewHolder, "viewHolder");
            sKeys.put(BR.statusModel, "statusModel");
            sKeys.put(BR.model, "model");
        }

        public InnerBrLookup() {
        }
    }
}
