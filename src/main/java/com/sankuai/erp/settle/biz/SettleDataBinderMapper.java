/*
 * Turns a layout resource id and its inflated root view into a generated binding object for the
 * data-binding framework, and turns binding-variable ids into their names. A static SparseIntArray
 * maps the one known layout to case number 1, which getDataBinder uses to check the view's tag and
 * build a BindPoiBinding; getLayoutId goes the other way, from a tag string back to the layout id.
 * Every method first asks PatchProxy.isSupport whether a replacement is installed through
 * changeQuickRedirect, and if so returns the dispatched result instead of running its own body.
 * The names of the BR ids are built in a nested holder class, which Java loads on the first
 * convertBrIdToString call.
 */
package com.sankuai.erp.settle.biz;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.settle.biz.databinding.BindPoiBinding;

public class SettleDataBinderMapper extends DataBinderMapper {
    /**
     * Passed to every PatchProxy check in this class; it is public and static so it can be
     * assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a layout resource id to an internal case number; SparseIntArray.get returns 0 for a
     * missing key, so 0 means the layout does not belong to this mapper.
     */
    private static final SparseIntArray layoutIdMap;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c46c02b15bd1b66fe842d86f67fc0698", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c46c02b15bd1b66fe842d86f67fc0698", new Class[0], Void.TYPE);
            // A patched initializer leaves the map unset.
            layoutIdMap = null;
        } else {
            // The capacity of 1 matches the single entry put below.
            layoutIdMap = new SparseIntArray(1);
            layoutIdMap.put(R.layout.passport_bind_poi_activity, 1);
        }
    }

    public SettleDataBinderMapper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a5cc56bd4bd43ddc0fd55e579f980ec", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a5cc56bd4bd43ddc0fd55e579f980ec", new Class[0], Void.TYPE);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int i) {
        if (PatchProxy.isSupport(new Object[]{mapperComponent, view, new Integer(i)}, this, changeQuickRedirect, false, "2694328482841d4d032f818f0cc21fb4", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{mapperComponent, view, new Integer(i)}, this, changeQuickRedirect, false, "2694328482841d4d032f818f0cc21fb4", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
        }
        // Example: for R.layout.passport_bind_poi_activity i2 is 1; for any other id get returns
        // 0, and the method falls through to return null.
        int i2 = layoutIdMap.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // The tag records which layout variant inflated the view, so a known layout
                // without a tag cannot be matched to a binding class.
                throw new RuntimeException("view must have a tag");
            } else if (i2 != 1) {
                // Only case 1 is registered, so any other positive value yields no binding.
                return null;
            } else {
                // The tag must equal the "_0" variant exactly; any other tag throws
                // IllegalArgumentException, and the message shows the tag it received.
                if ("layout/passport_bind_poi_activity_0".equals(tag)) {
                    return new BindPoiBinding(mapperComponent, view);
                }
                throw new IllegalArgumentException("The tag for passport_bind_poi_activity is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int i) {
        if (PatchProxy.isSupport(new Object[]{mapperComponent, views, new Integer(i)}, this, changeQuickRedirect, false, "5477fb7695f6cba0c81e70d0d4c76557", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{mapperComponent, views, new Integer(i)}, this, changeQuickRedirect, false, "5477fb7695f6cba0c81e70d0d4c76557", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
        } else if (views != null && views.length != 0 && layoutIdMap.get(i) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2bba1b5731caa34b0b449d70ff194c6b", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2bba1b5731caa34b0b449d70ff194c6b", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // A null tag gets the same 0 as an unknown one.
        if (str == null) {
            return 0;
        }
        // The hash is compared first, so most non-matching strings return 0 without a call to
        // equals.
        if (str.hashCode() == 1717874031 && str.equals("layout/passport_bind_poi_activity_0")) {
            return R.layout.passport_bind_poi_activity;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "95e6d771337a6711e57a48b92f905ce5", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "95e6d771337a6711e57a48b92f905ce5", new Class[]{Integer.TYPE}, String.class);
        }
        // SparseArray.get returns null for an id that is not one of the eight registered below.
        return BrIdHolder.brIdNames.get(i);
    }

    private static class BrIdHolder {
        /**
         * The capacity of 8 matches the eight puts; the keys come from the generated BR constants.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(8);

        static {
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
