/*
 * Base binding that holds direct references to the scanner page's views so callers can use them
 * without looking them up by id. A subclass such as CodeScannerActivityBinding passes the mapped
 * views into the constructor, which forwards the component, root and local field count to
 * ViewDataBinding and stores each view in a public field. Nothing in this class reads or changes
 * these fields after construction.
 */
package com.sankuai.erp.retail.admin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.vision.code.zxing.ZXingView;

public abstract class ScanPageBinding extends ViewDataBinding {
    public ImageButton inputCodeButton;
    public ImageView closeImage;
    public ConstraintLayout contentLayout;
    public ConstraintLayout closeLayout;
    public ConstraintLayout rootLayout;
    public ZXingView scannerView;
    public TextView hintText;
    public TextView inputCodeText;
    public TextView scanTitleText;
    /**
     * Patch redirect checked by this class's constructor; it is separate from the subclass's own
     * redirect field.
     */
    public static ChangeQuickRedirect quickRedirect;

    public ScanPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageButton inputCodeButton, ImageView closeImage, ConstraintLayout contentLayout, ConstraintLayout closeLayout, ConstraintLayout rootLayout, ZXingView scannerView, TextView hintText, TextView inputCodeText, TextView scanTitleText) {
        super(bindingComponent, root, localFieldCount);
        // When a patch is reported, the dispatched call replaces the assignments below and the
        // early return leaves every view field null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), inputCodeButton, closeImage, contentLayout, closeLayout, rootLayout, scannerView, hintText, inputCodeText, scanTitleText}, this, quickRedirect, false, "9e2bd6b1bc10e51980d52f48801f3837", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageButton.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, ZXingView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), inputCodeButton, closeImage, contentLayout, closeLayout, rootLayout, scannerView, hintText, inputCodeText, scanTitleText}, this, quickRedirect, false, "9e2bd6b1bc10e51980d52f48801f3837", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageButton.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, ZXingView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Each parameter lands in the field of the same name; a null view argument is stored as
        // null.
        this.inputCodeButton = inputCodeButton;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.closeLayout = closeLayout;
        this.rootLayout = rootLayout;
        this.scannerView = scannerView;
        this.hintText = hintText;
        this.inputCodeText = inputCodeText;
        this.scanTitleText = scanTitleText;
    }
}
