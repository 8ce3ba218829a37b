/*
 * Abstract binding base for the bind-poi screen: it holds its two text inputs, submit button and
 * container, plus the view model and activity variables that concrete subclasses assign through
 * the abstract setters. The constructor hands the component, root view and i to ViewDataBinding,
 * then stores the four views unless a patch takes over the call.
 */
package com.sankuai.erp.settle.biz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.components.erp.biz.activity.BindPoiActivity;
import com.components.erp.biz.viewmodel.BindPoiViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BindPoiActivityBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Button submitButton;
    public EditText poiInput;
    public EditText poiCodeInput;
    public LinearLayout container;
    /**
     * Written only by subclass implementations of setViewModel; it stays null until then, and
     * getViewModel returns it as is.
     */
    protected BindPoiViewModel viewModel;
    protected BindPoiActivity activity;

    public abstract void setActivity(BindPoiActivity bindPoiActivity);

    public abstract void setViewModel(BindPoiViewModel bindPoiViewModel);

    public BindPoiActivityBinding(android.databinding.DataBindingComponent fVar, View view, int i, EditText editText, EditText editText2, Button button, LinearLayout linearLayout) {
        super(fVar, view, i);
        // Java requires super to run first, so the base setup happens even when the patch takes
        // over; the early return then skips the assignments and leaves the four view fields null.
        if (PatchProxy.isSupport(new Object[]{fVar, view, new Integer(i), editText, editText2, button, linearLayout}, this, changeQuickRedirect, false, "5c816ad6d57770e91e71552f7c0ed6ff", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, EditText.class, Button.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fVar, view, new Integer(i), editText, editText2, button, linearLayout}, this, changeQuickRedirect, false, "5c816ad6d57770e91e71552f7c0ed6ff", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, EditText.class, Button.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        // The order of the arguments matters: the first EditText becomes poiInput and the second
        // poiCodeInput, so swapping them at the call site swaps the fields.
        this.poiInput = editText;
        this.poiCodeInput = editText2;
        this.submitButton = button;
        this.container = linearLayout;
    }

    public BindPoiViewModel getViewModel() {
        return this.viewModel;
    }
}
