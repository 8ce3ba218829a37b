/*
 * Wires the scanner page's inflated views into the fields of ScanPageBinding and, on each rebind,
 * pushes the content layout down by a top margin computed from screen width and two dimension
 * resources. The root-only constructor maps the hierarchy into a nine-slot array, then hands it to
 * the array constructor, which stores the views through the superclass and schedules a first bind.
 * invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the object's lock:
 * invalidation sets bit 1, and executeBindings reads and clears the flags, applying the margin
 * only when that bit was set.
 */
package com.sankuai.erp.retail.admin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.component.vision.code.zxing.ZXingView;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.ui.util.ViewMarginUtils;

public class CodeScannerActivityBinding extends ScanPageBinding {
    public static ChangeQuickRedirect quickRedirect6;
    private long dirtyFlags;
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the array built by mapBindings; slots 0 and 1 are
     * absent because those two layouts are found through their binding tags instead.
     */
    private static final SparseIntArray viewIdMap;

    static {
        // When PatchProxy reports a patch, the dispatched call replaces the map setup and
        // viewIdMap stays null.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect6, true, "cf08340a7b9087f832b3e9b7abcdcc6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect6, true, "cf08340a7b9087f832b3e9b7abcdcc6e", new Class[0], Void.TYPE);
            viewIdMap = null;
        } else {
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.qrv_scanner, 2);
            viewIdMap.put(R.id.btn_addgoods_input_code, 3);
            viewIdMap.put(R.id.tv_addgoods_input_code, 4);
            viewIdMap.put(R.id.textView3, 5);
            viewIdMap.put(R.id.layout_close, 6);
            viewIdMap.put(R.id.img_close, 7);
            viewIdMap.put(R.id.tv_scan_title, 8);
        }
    }

    public CodeScannerActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Size 9 covers slots 0 through 8; the delegated constructor finishes before the patch
        // check below runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, quickRedirect6, false, "9e0e730f0fc1e7124a54271ae5c65e23", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, quickRedirect6, false, "9e0e730f0fc1e7124a54271ae5c65e23", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public CodeScannerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match viewIdMap and the tag numbering, e.g. slot 2 is the ZXingView and
        // slot 0 the root layout; a local field count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0, (ImageButton) bindings[3], (ImageView) bindings[7], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[0], (ZXingView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[8]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, quickRedirect6, false, "b046f52794acff0dbe4ada6401c33437", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, quickRedirect6, false, "b046f52794acff0dbe4ada6401c33437", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.dirtyFlags = -1;
        // The two layouts carried tags only so mapBindings could find them, so the tags are
        // cleared; setRootTag then records this binding on the root view.
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, "023ed8e456509d184a40b42066ba906a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect6, false, "023ed8e456509d184a40b42066ba906a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 1 is the only flag executeBindings tests; requestRebind runs after the lock is
            // released.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, "6ea0719b08ac949745607e9156d2e4a2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect6, false, "6ea0719b08ac949745607e9156d2e4a2", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any nonzero value, including the -1 set in the constructor, counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for any id without storing the value; nothing in this class reads it.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        float yOffset;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, "f1a2259938405cdc3810b8263311c472", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect6, false, "f1a2259938405cdc3810b8263311c472", new Class[0], Void.TYPE);
            return;
        }
        long flags;
        synchronized (this) {
            // Copying and zeroing under the lock means an invalidation arriving during the margin
            // work sets the bit again and is handled on a later pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((1 & flags) != 0) {
            // Example: with a reported width of 1080 px and the two dimensions resolving to 520 px
            // and 166 px, the offset is 432 + 260 + 166 = 858 px.
            yOffset = (UiUtils.getScreenSize().width * 0.4f) + (this.contentLayout.getResources().getDimension(R.dimen.dp_260) / 2.0f) + this.contentLayout.getResources().getDimension(R.dimen.dp_83);
        } else {
            yOffset = 0.0f;
        }
        if ((1 & flags) != 0) {
            ViewMarginUtils.setTopMargin(this.contentLayout, yOffset);
        }
    }
}
