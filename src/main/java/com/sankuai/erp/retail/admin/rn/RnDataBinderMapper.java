/*
 * Data binding mapper whose layout map is empty, so under that map both getDataBinder variants
 * return null whether or not the view is tagged, and getLayoutId returns 0 for every tag. Only
 * convertBrIdToString gives real answers, looking binding variable names up in a table keyed by BR
 * ids and built on first use. Each public method first asks PatchProxy whether a patch applies
 * and, if so, returns the dispatched result instead.
 */
package com.sankuai.erp.retail.admin.rn;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BR;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RnDataBinderMapper extends DataBinderMapper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Layout id to binding index; created empty with capacity 0, so get returns its default 0 for
     * any id.
     */
    private static final SparseIntArray layoutIdMap;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "8b6344cfbc993ac9c41814a29f2f6899", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "8b6344cfbc993ac9c41814a29f2f6899", new Class[0], Void.TYPE);
            layoutIdMap = null;
        } else {
            layoutIdMap = new SparseIntArray(0);
        }
    }

    public RnDataBinderMapper() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "61cd6cdf1494d1f5aca971ec774bd963", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "61cd6cdf1494d1f5aca971ec774bd963", new Class[0], Void.TYPE);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, quickRedirect, false, "ad8da4978e078053974bf2d6a065da52", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, quickRedirect, false, "ad8da4978e078053974bf2d6a065da52", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
        }
        // A binder would be produced only for a positive mapped id, and a mapped layout whose view
        // carries no tag ends in the exception. With the empty map the first test holds for every
        // id and null is returned.
        if (layoutIdMap.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, quickRedirect, false, "49b0182a8fe4ed33ec8088c4300d909b", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, quickRedirect, false, "49b0182a8fe4ed33ec8088c4300d909b", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
        } else if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, "7a62b048188eeea5cc68c36a8f52625b", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, "7a62b048188eeea5cc68c36a8f52625b", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // A null tag returns 0 before hashCode is reached; any other tag also ends at 0.
        if (tag == null) {
            return 0;
        }
        tag.hashCode();
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localId)}, this, quickRedirect, false, "1ac702448e6f36602152a85cc90fa203", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(localId)}, this, quickRedirect, false, "1ac702448e6f36602152a85cc90fa203", new Class[]{Integer.TYPE}, String.class);
        }
        // Returns null for an id that was never put, as SparseArray.get does for a missing key; an
        // id equal to BR.model yields "model".
        return BindingNames.brIdNames.get(localId);
    }

    /**
     * Nested holder, so the name table is built only when convertBrIdToString first touches it,
     * not when the mapper class loads.
     */
    private static class BindingNames {
        public static final SparseArray<String> brIdNames;

        static {
            // Capacity 8 matches the eight entries below. BR values must be distinct, or a
            // later put overwrites an earlier name.
            brIdNames = new SparseArray<>(8);
            brIdNames.put(BR._all, "_all");
            brIdNames.put(BR.uiHandler, "uiHandler");
            brIdNames.put(BR.accountInfo, "accountInfo");
            brIdNames.put(BR.handler, "handler");
            brIdNames.put(BR.viewHolder, "viewHolder");
            brIdNames.put(BR.statusModel, "statusModel");
            brIdNames.put(BR.viewModel, "viewModel");
            brIdNames.put(BR.model, "model");
        }
    }
}
