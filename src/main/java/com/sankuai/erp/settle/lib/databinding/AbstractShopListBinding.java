/*
 * Holds the two views of a shop-list layout, a RecyclerView of shops and a SteppingProgressBar, as
 * public fields so callers can reach them directly. Subclasses take both views from the array
 * their layout mapping fills and pass them to this constructor.
 */
package com.sankuai.erp.settle.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractShopListBinding extends ViewDataBinding
{
  /**
   * PatchProxy checks this hook before the method body runs; when isSupport accepts the call,
   * accessDispatch handles it and the body here is skipped.
   */
  public static ChangeQuickRedirect patchRedirect;
  public RecyclerView shopList;
  public SteppingProgressBar steppingProgressBar;

  public AbstractShopListBinding(DataBindingComponent paramf, View paramView, int paramInt, RecyclerView paramRecyclerView, SteppingProgressBar paramSteppingProgressBar)
  {
    super(paramf, paramView, paramInt);
    if (PatchProxy.isSupport(new Object[] { paramf, paramView, new Integer(paramInt), paramRecyclerView, paramSteppingProgressBar }, this, patchRedirect, false, "d174d45e5850f00fb5b493de51cb27f8", 6917529027641081856L, new Class[] { DataBindingComponent.class, View.class, Integer.TYPE, RecyclerView.class, SteppingProgressBar.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramf, paramView, new Integer(paramInt), paramRecyclerView, paramSteppingProgressBar }, this, patchRedirect, false, "d174d45e5850f00fb5b493de51cb27f8", new Class[] { DataBindingComponent.class, View.class, Integer.TYPE, RecyclerView.class, SteppingProgressBar.class }, Void.TYPE);
      return;
    }
    // These are plain field assignments; this class has no binding variables, so nothing marks it
    // dirty.
    this.shopList = paramRecyclerView;
    this.steppingProgressBar = paramSteppingProgressBar;
  }
}
