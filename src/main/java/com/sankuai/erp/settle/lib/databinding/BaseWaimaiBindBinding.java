/*
 * Abstract base for the bind screen's binding. It keeps public references to the button, the two
 * text fields, the progress bar and the container that a subclass passes to its constructor. It
 * also holds the activity and view model, which subclasses store through setActivity and
 * setViewModel. The constructor hands the component, root view and int to ViewDataBinding first,
 * then stores the views unless PatchProxy takes over the call.
 */
package com.sankuai.erp.settle.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.components.erp.lib.waimai.activity.WaimaiBindActivity;
import com.components.erp.lib.waimai.viewmodel.WaimaiBindViewModel;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseWaimaiBindBinding extends ViewDataBinding {
    public static ChangeQuickRedirect quickRedirect;
    public Button bindButton;
    public EditText editFirst;
    public EditText editSecond;
    public FrameLayout container;
    public SteppingProgressBar stepProgress;
    /**
     * Protected so that subclass implementations of setActivity and setViewModel can write these
     * two fields.
     */
    protected WaimaiBindActivity activity;
    protected WaimaiBindViewModel viewModel;

    public abstract void setActivity(WaimaiBindActivity waimaiBindActivity);

    public abstract void setViewModel(WaimaiBindViewModel waimaiBindViewModel);

    /**
     * The int i goes unchanged to ViewDataBinding's constructor, and each of the five view
     * arguments is stored in its matching public field.
     */
    public BaseWaimaiBindBinding(DataBindingComponent fVar, View view, int i, Button button, EditText editText, EditText editText2, SteppingProgressBar steppingProgressBar, FrameLayout frameLayout) {
        // Java requires super to run first, so it runs even when the PatchProxy branch below
        // returns early, which leaves the view fields null.
        super(fVar, view, i);
        if (PatchProxy.isSupport(new Object[]{fVar, view, new Integer(i), button, editText, editText2, steppingProgressBar, frameLayout}, this, quickRedirect, false, "02d036b63df65c4be15c11d4ceb68385", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Button.class, EditText.class, EditText.class, SteppingProgressBar.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fVar, view, new Integer(i), button, editText, editText2, steppingProgressBar, frameLayout}, this, quickRedirect, false, "02d036b63df65c4be15c11d4ceb68385", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Button.class, EditText.class, EditText.class, SteppingProgressBar.class, FrameLayout.class}, Void.TYPE);
            return;
        }
        this.bindButton = button;
        this.editFirst = editText;
        this.editSecond = editText2;
        this.stepProgress = steppingProgressBar;
        this.container = frameLayout;
    }
}
