/*
 * Declares the abstract base binding for the bind-complete screen. It keeps public references to
 * twelve views so callers can reach them directly, plus protected accountInfo and completeActivity
 * variables that subclasses fill through the two abstract setters. The constructor hands
 * bookkeeping to ViewDataBinding and stores each view; a PatchProxy replacement, when present,
 * takes over and leaves those fields unset.
 */
package com.sankuai.erp.settle.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.components.erp.lib.waimai.activity.WaimaiBindCompleteActivity;
import com.components.erp.lib.waimai.bean.AccountInfo;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passed to PatchProxy in the constructor to decide whether a replacement body runs.
 */
public abstract class WaimaiBindCompleteBinding extends ViewDataBinding {
public static ChangeQuickRedirect patchRedirect;
    /**
     * Read by the subclass that implements setAccountInfo.
     */
    protected AccountInfo accountInfo;
    protected WaimaiBindCompleteActivity completeActivity;
    public TextView accountNameView;
    public TextView bankNameView;
    public TextView balanceView;
    public TextView cardNumberView;
    public Button confirmButton;
    public TextView hintView;
    public TextView payAmountView;
    public TextView payHintView;
    public ConstraintLayout contentLayout;
    public ImageView statusIcon;
    public SteppingProgressBar progressBar;
    public TextView submitView;

    /**
     * The view parameters come in a different order from the field declarations, so a subclass
     * must pass them by position exactly as listed here.
     */
    public WaimaiBindCompleteBinding(DataBindingComponent bindingComponent, View view, int localFieldCount
            , TextView submitView, TextView accountNameView
            , Button confirmButton, ImageView statusIcon, TextView payAmountView
            , TextView payHintView, ConstraintLayout contentLayout, SteppingProgressBar progressBar, TextView balanceView
            , TextView cardNumberView, TextView bankNameView, TextView hintView) {
        // localFieldCount is the number of observable fields the subclass will register through
        // the base class.
        super(bindingComponent, view, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view, new Integer(localFieldCount), submitView, accountNameView, confirmButton, statusIcon, payAmountView, payHintView, contentLayout, progressBar, balanceView, cardNumberView, bankNameView, hintView}, this, patchRedirect, false, "237aaa94bec284fd42ab0ba32dd2e011", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, Button.class, ImageView.class, TextView.class, TextView.class, ConstraintLayout.class, SteppingProgressBar.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view, new Integer(localFieldCount), submitView, accountNameView, confirmButton, statusIcon, payAmountView, payHintView, contentLayout, progressBar, balanceView, cardNumberView, bankNameView, hintView}, this, patchRedirect, false, "237aaa94bec284fd42ab0ba32dd2e011", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, Button.class, ImageView.class, TextView.class, TextView.class, ConstraintLayout.class, SteppingProgressBar.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Plain assignments; the binding keeps references to views owned by the layout.
        this.accountNameView = accountNameView;
        this.bankNameView = bankNameView;
        this.balanceView = balanceView;
        this.cardNumberView = cardNumberView;
        this.confirmButton = confirmButton;
        this.hintView = hintView;
        this.payAmountView = payAmountView;
        this.payHintView = payHintView;
        this.contentLayout = contentLayout;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.submitView = submitView;
    }

    /**
     * Implemented by the generated subclass, which stores the value and schedules a rebind.
     */
    public abstract void setAccountInfo(AccountInfo AccountInfo);

    /**
     * Implemented the same way as setAccountInfo, for the activity variable.
     */
    public abstract void setCompleteActivity(WaimaiBindCompleteActivity CompleteActivity);
}
