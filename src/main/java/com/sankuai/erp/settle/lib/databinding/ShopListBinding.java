/*
 * Binding for the shop-list layout, which has no binding variables. It locates the root
 * LinearLayout, the SteppingProgressBar and the RecyclerView, and hands the last two to
 * AbstractShopListBinding. Its dirty flag has a single bit, which invalidateAll sets and
 * executeBindings clears, with no view to update. As in the other bindings, each method first lets
 * PatchProxy take the call.
 */
package com.sankuai.erp.settle.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.settle.lib.R;

public class ShopListBinding extends AbstractShopListBinding
{
	private static ViewDataBinding.IncludedLayouts sIncludes;
	private static SparseIntArray sViewsWithIds;
	private long mDirtyFlags;
	public static ChangeQuickRedirect patchRedirect4;
	private LinearLayout mboundView0;
	
	public ShopListBinding(DataBindingComponent paramf, View paramView)
	{
		// There are three slots: 0 is the root, found by its binding tag, and 1 and 2 come from
		// sViewsWithIds.
		this(paramf, paramView, mapBindings(paramf, paramView, 3, sIncludes, sViewsWithIds));
		if (PatchProxy.isSupport(new Object[] { paramf, paramView }, this, patchRedirect4, false, "dc3bb7ad7a8fcd3852039dbe47ee0453", 6917529027641081856L, new Class[] { DataBindingComponent.class, View.class }, Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[] { paramf, paramView }, this, patchRedirect4, false, "dc3bb7ad7a8fcd3852039dbe47ee0453", new Class[] { DataBindingComponent.class, View.class }, Void.TYPE);
			return;
		}
	}
	
	public ShopListBinding(DataBindingComponent paramf, View paramView, Object[] paramArrayOfObject)
	{
		// Slot 2 is the RecyclerView and slot 1 the progress bar, matching the static id table
		// below.
		super(paramf, paramView, 0, (RecyclerView)paramArrayOfObject[2], (SteppingProgressBar)paramArrayOfObject[1]);
		if (PatchProxy.isSupport(new Object[] { paramf, paramView, paramArrayOfObject }, this, patchRedirect4, false, "0278e0fee4779294c04eaa2665a5cc4e", 6917529027641081856L, new Class[] { DataBindingComponent.class, View.class, Object[].class }, Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[] { paramf, paramView, paramArrayOfObject }, this, patchRedirect4, false, "0278e0fee4779294c04eaa2665a5cc4e", new Class[] { DataBindingComponent.class, View.class, Object[].class }, Void.TYPE);
			return;
		}
		// invalidateAll replaces this value at once, setting bit 0x1 alone.
		this.mDirtyFlags = -1L;
		this.mboundView0 = ((LinearLayout)paramArrayOfObject[0]);
		// Clearing the root's generated tag frees it for app code; setRootTag then attaches this
		// binding to the root.
		this.mboundView0.setTag(null);
		setRootTag(paramView);
		invalidateAll();
	}
	
	@Override
	public void executeBindings()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "06df4dab7b4143c400c2b5cd9cf0f7e5", 4611686018427387904L, new Class[0], Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "06df4dab7b4143c400c2b5cd9cf0f7e5", new Class[0], Void.TYPE);
			return;
		}
		synchronized (this)
		{
			// Only clears the flag: with no expressions, a pass changes no view, and
			// hasPendingBindings then returns false.
			long dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
			return;
		}
	}
	
	@Override
	public void invalidateAll()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "33b93ad6e8a745dcc26c2adc78c69659", 4611686018427387904L, new Class[0], Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "33b93ad6e8a745dcc26c2adc78c69659", new Class[0], Void.TYPE);
			return;
		}
		synchronized (this)
		{
			// The single bit here stands for a full refresh; requestRebind then schedules a pass
			// that only clears it.
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "4f266459f9f6a13db2df0f45be31d7fc", 4611686018427387904L, new Class[0], Boolean.TYPE))
			return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "4f266459f9f6a13db2df0f45be31d7fc", new Class[0], Boolean.TYPE)).booleanValue();
		synchronized (this)
		{
			if (this.mDirtyFlags != 0L)
				return true;
			return false;
		}
	}
	
	@Override
	public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
	{
		// Nothing observable is bound, so field changes never cause a rebind.
		return false;
	}
	
	@Override
	public boolean setVariable(int paramInt, Object paramObject)
	{
		// Returns true for every id and stores nothing, whereas RegisterResultBinding returns
		// false for ids it does not know.
		return true;
	}
	
	static
	{
		if (PatchProxy.isSupport(new Object[0], null, patchRedirect4, true, "e829fa0c3f49e0300a0e7f697492cf3d", 4611686018427387904L, new Class[0], Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[0], null, patchRedirect4, true, "e829fa0c3f49e0300a0e7f697492cf3d", new Class[0], Void.TYPE);
		}
		else
		{
			sIncludes = null;
			sViewsWithIds = new SparseIntArray();
			// These ids map to the slots that the three-argument constructor casts; a slot number
			// changed here must also be changed there, or the wrong object is cast to RecyclerView
			// or SteppingProgressBar.
			sViewsWithIds.put(R.id.stepping_progressbar, 1);
			sViewsWithIds.put(R.id.shop_list, 2);
		}
	}
}
