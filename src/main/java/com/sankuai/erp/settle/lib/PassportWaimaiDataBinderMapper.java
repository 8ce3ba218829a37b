/*
 * Maps this module's data-binding layouts to their binding classes. getDataBinder turns a layout
 * id into a small index through layoutIdMap, checks the root view's tag against that layout's tag
 * string, and builds WaimaiBindActivityBinding, ShopListBinding or RegisterResultBinding.
 * getLayoutId goes the other way, from a tag string to a layout id. convertBrIdToString reads
 * variable names from BrIdNames. layoutIdMap is filled in the static initializer and read by both
 * getDataBinder overloads. Each method first offers the call to PatchProxy through quickRedirect
 * and runs its own body only when PatchProxy.isSupport reports false.
 */
package com.sankuai.erp.settle.lib;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.settle.lib.databinding.RegisterResultBinding;
import com.sankuai.erp.settle.lib.databinding.ShopListBinding;
import com.sankuai.erp.settle.lib.databinding.WaimaiBindActivityBinding;

public class PassportWaimaiDataBinderMapper extends DataBinderMapper {
    // Layout resource id -> internal binding index used by getDataBinder
    private static SparseIntArray layoutIdMap;
    /**
     * Passed to every PatchProxy.isSupport call in this class; when that check passes, the method
     * returns whatever PatchProxy.accessDispatch gives and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Builds the binding for a single root view. The layout id i picks the case, and the view's
     * tag must equal that layout's tag string or an IllegalArgumentException is thrown. For
     * example, i equal to R.layout.passport_waimai_shop_list_activity maps to 2, so a view tagged
     * layout/passport_waimai_shop_list_activity_0 yields a ShopListBinding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent fVar, View view, int i) {
        if (PatchProxy.isSupport(new Object[]{fVar, view, new Integer(i)}, this, quickRedirect, false, "08290f65e46c2631e7a633ceeeb2a5ed", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{fVar, view, new Integer(i)}, this, quickRedirect, false, "08290f65e46c2631e7a633ceeeb2a5ed", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
        }
        int i2 = layoutIdMap.get(i);
        // An unmapped layout id reads as 0, so any layout this mapper does not know returns null
        // before the view's tag is looked at.
        if (i2 <= 0) {
            return null;
        }
        // A missing tag is an error only for the three known layouts; the else branch below throws
        // a RuntimeException.
        Object tag = view.getTag();
        if (tag != null) {
            switch (i2) {
                case 1:
                    if ("layout/passport_waimai_bind_activity_0".equals(tag)) {
                        return new WaimaiBindActivityBinding(fVar, view);
                    }
                    throw new IllegalArgumentException("The tag for passport_waimai_bind_activity is invalid. Received: " + tag);
                case 2:
                    if ("layout/passport_waimai_shop_list_activity_0".equals(tag)) {
                        return new ShopListBinding(fVar, view);
                    }
                    throw new IllegalArgumentException("The tag for passport_waimai_shop_list_activity is invalid. Received: " + tag);
                case 3:
                    if ("layout/passport_waimai_register_complete_activity_0".equals(tag)) {
                        return new RegisterResultBinding(fVar, view);
                    }
                    throw new IllegalArgumentException("The tag for passport_waimai_register_complete_activity is invalid. Received: " + tag);
                default:
                    return null;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Multi-root overload. A null or empty array and an unknown layout give null. For a known
     * layout it reads only the first view's tag: a present tag gives null and a missing one
     * throws, so no binding is built on any path here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent fVar, View[] viewArr, int i) {
        if (PatchProxy.isSupport(new Object[]{fVar, viewArr, new Integer(i)}, this, quickRedirect, false, "0fa3864a4d731b1053d8f62fa3937b4d", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{fVar, viewArr, new Integer(i)}, this, quickRedirect, false, "0fa3864a4d731b1053d8f62fa3937b4d", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
        } else if (viewArr == null || viewArr.length == 0 || layoutIdMap.get(i) <= 0) {
            return null;
        } else {
            if (viewArr[0].getTag() != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Reverse lookup from a tag string to a layout resource id. A null input, and any string other
     * than the three tag strings, gives 0.
     */
    @Override
    public int getLayoutId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "d4468eefaef21adc3bc06bbbe3df9330", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "d4468eefaef21adc3bc06bbbe3df9330", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (str == null) {
            return 0;
        } else {
            // The hash comparison narrows the choice to one candidate before equals confirms it. A
            // different string that shares a hash fails equals and still ends at return 0.
            int hashCode = str.hashCode();
            if (hashCode != -1067196007) {
                if (hashCode != 110125057) {
                    if (hashCode == 1502140619 && str.equals("layout/passport_waimai_register_complete_activity_0")) {
                        return R.layout.passport_waimai_register_complete_activity;
                    }
                } else if (str.equals("layout/passport_waimai_bind_activity_0")) {
                    return R.layout.passport_waimai_bind_activity;
                }
            } else if (str.equals("layout/passport_waimai_shop_list_activity_0")) {
                return R.layout.passport_waimai_shop_list_activity;
            }
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "d7e535ed05046a5b6e9ae9bced376638", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "d7e535ed05046a5b6e9ae9bced376638", new Class[]{Integer.TYPE}, String.class);
        } else {
            // SparseArray.get returns null for a BR id that was never put into brNames.
            return BrIdNames.brNames.get(i);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "c1ea520fd7e0a318e07e016d5524d446", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "c1ea520fd7e0a318e07e016d5524d446", new Class[0], Void.TYPE);
        } else {
            // The values 1, 2 and 3 stored here are the case labels that getDataBinder switches
            // on.
            layoutIdMap = new SparseIntArray(3);
            layoutIdMap.put(R.layout.passport_waimai_bind_activity, 1);
            layoutIdMap.put(R.layout.passport_waimai_shop_list_activity, 2);
            layoutIdMap.put(R.layout.passport_waimai_register_complete_activity, 3);
        }
    }

    /**
     * The mapper keeps no instance state, so the constructor only offers the call to PatchProxy.
     */
    public PassportWaimaiDataBinderMapper() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3939ed498bb45aa5c0123cd209d47cf5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3939ed498bb45aa5c0123cd209d47cf5", new Class[0], Void.TYPE);
        }
    }

    private static class BrIdNames {
        /**
         * The capacity of 8 matches the eight names put in the static block below.
         */
        public static final SparseArray<String> brNames = new SparseArray<>(8);

        static {
            brNames.put(BrConstants.uiHandler, "uiHandler");
            brNames.put(BrConstants.accountInfo, "accountInfo");
            brNames.put(BrConstants.handler, "handler");
            brNames.put(BrConstants.viewHolder, "viewHolder");
            brNames.put(BrConstants.statusModel, "statusModel");
            brNames.put(BrConstants.viewModel, "viewModel");
            brNames.put(BrConstants._all, "_all");
            brNames.put(BrConstants.model, "model");
        }
    }
}
