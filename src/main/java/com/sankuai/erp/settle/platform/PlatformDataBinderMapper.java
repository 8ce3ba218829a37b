/*
 * Maps data-binding layout ids and binding ids for this module, but the bodies shown never build a
 * binding: both getDataBinder overloads return null unless a required-tag check throws, and
 * getLayoutId answers 0. Only convertBrIdToString returns real data, looked up in the nested
 * id-to-name table. The static initializer, constructor and each method first ask
 * PatchProxy.isSupport about changeQuickRedirect and, when it agrees, return the accessDispatch
 * result instead of running their own body.
 */
package com.sankuai.erp.settle.platform;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlatformDataBinderMapper extends DataBinderMapper {

    /**
     * Static hook handed to every PatchProxy call in this class, along with the arguments,
     * receiver, a static flag, a key string and the parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout ids needing a tagged root view, where a value above 0 marks one; as created here it
     * is empty, so get() returns its default 0 for any id.
     */
    private static SparseIntArray tagRequiredLayouts;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f3f6cbf187538b1c7663968822628634", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f3f6cbf187538b1c7663968822628634", new Class[0], Void.TYPE);
        } else {
            tagRequiredLayouts = new SparseIntArray(0);
        }
    }

    public PlatformDataBinderMapper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d630996b324fead4ced9b2ad0ff45c8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d630996b324fead4ced9b2ad0ff45c8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{mapper, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "55c29b02ce8403d948bdc61e8afa0a8a", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{mapper, view, new Integer(layoutId)}, this, changeQuickRedirect, false, "55c29b02ce8403d948bdc61e8afa0a8a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
        }
        // With the empty table, for example layoutId 7 gives 0, so this returns null whether or
        // not the view carries a tag.
        if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{mapper, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "40499b1cfe0d64f615ca83d517e913a6", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{mapper, views, new Integer(layoutId)}, this, changeQuickRedirect, false, "40499b1cfe0d64f615ca83d517e913a6", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
        }
        // Null or empty arrays return null before views[0] is read, which would otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; later views in the array are not examined.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "4c07e987cabca02b22aaa0d44a45788b", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "4c07e987cabca02b22aaa0d44a45788b", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // A null tag returns 0 before tag.hashCode() would throw a NullPointerException.
        if (tag == null) {
            return 0;
        }
        // The switch holds only a default branch, so every non-null tag also falls through to 0.
        switch(tag.hashCode()) {
            default:
                break;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "37d9f45674c5afadd50f6c19b75bdb02", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "37d9f45674c5afadd50f6c19b75bdb02", new Class[]{Integer.TYPE}, String.class);
        }
        // SparseArray.get returns null for any id not put into nameById, so only the ids
        // registered in BrIdNames resolve to names.
        return BrIdNames.nameById.get(id);
    }

    private static class BrIdNames {
        /**
         * Sized for the five puts below; if two BindingIds constants shared a value, the later put
         * would replace the earlier name.
         */
        public static final SparseArray<String> nameById = new SparseArray<String>(5);

        static {
            nameById.put(BindingIds.allId, "_all");
            nameById.put(BindingIds.uiHandlerId, "uiHandler");
            nameById.put(BindingIds.viewHolderId, "viewHolder");
            nameById.put(BindingIds.statusModelId, "statusModel");
            nameById.put(BindingIds.modelId, "model");
        }
    }
}
