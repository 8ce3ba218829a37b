/*
 * Binds the registration-result layout: it takes thirteen views out of the inflated hierarchy,
 * holds an activity and an AccountInfo as binding variables, and writes their values into the
 * views. Each setter stores its variable, sets one bit in mDirtyFlags under the object lock and
 * calls requestRebind. executeBindings later takes and clears those bits in one locked step and
 * updates only the views whose inputs changed. The confirm button's clicks go through a cached
 * LoginClickListener to the activity's onLoginClick. Every method first asks PatchProxy and, when
 * a patch answers, returns after dispatching instead of running its body.
 */
package com.sankuai.erp.settle.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.components.erp.lib.waimai.activity.WaimaiBindCompleteActivity;
import com.components.erp.lib.waimai.bean.AccountInfo;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.settle.lib.BrConstants;
import com.sankuai.erp.settle.lib.R;

public class RegisterResultBinding extends WaimaiBindCompleteBinding
{
	private static ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps the ids of views that carry no binding expression to their slot in the array that
	 * mapBindings fills; the static block at the end fills it.
	 */
	private static SparseIntArray sViewsWithIds;
	/**
	 * One listener is reused across rebinds; only its target activity changes.
	 */
	private LoginClickListener mCompleteActivityListLoginClickAndroidViewViewOnClickListener;
	/**
	 * Holds the pending-update bits: the setters OR bits in and executeBindings reads and clears
	 * them, each access under the object lock.
	 */
	private long mDirtyFlags;
	public static ChangeQuickRedirect patchRedirect3;
	private LinearLayout mboundView0;
	
	public RegisterResultBinding(DataBindingComponent paramf, View paramView)
	{
		// There are thirteen slots: indices 0 to 4 hold the views found through their binding
		// tags, and 5 to 12 hold the ids listed in sViewsWithIds.
		this(paramf, paramView, mapBindings(paramf, paramView, 13, sIncludes, sViewsWithIds));
		if (PatchProxy.isSupport(new Object[] { paramf, paramView }, this, patchRedirect3, false, "9621e11b2049bb75c12a840b1429ca94", 6917529027641081856L, new Class[] { DataBindingComponent.class, View.class }, Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[] { paramf, paramView }, this, patchRedirect3, false, "9621e11b2049bb75c12a840b1429ca94", new Class[] { DataBindingComponent.class, View.class }, Void.TYPE);
			return;
		}
	}
	
	public RegisterResultBinding(DataBindingComponent paramf, View paramView, Object[] paramArrayOfObject)
	{
		// Casts each slot to the view type the superclass expects; for example, slot 5 was filled
		// from R.id.stepping_progressbar, so it is passed as the SteppingProgressBar.
		super(paramf, paramView, 0, (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[9], (Button)paramArrayOfObject[4], (ImageView)paramArrayOfObject[7], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[3], (ConstraintLayout)paramArrayOfObject[6], (SteppingProgressBar)paramArrayOfObject[5], (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[12], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[11]);
		if (PatchProxy.isSupport(new Object[] { paramf, paramView, paramArrayOfObject }, this, patchRedirect3, false, "25d44ae40ecc1b731974cc44bf0ad2d9", 6917529027641081856L, new Class[] { DataBindingComponent.class, View.class, Object[].class }, Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[] { paramf, paramView, paramArrayOfObject }, this, patchRedirect3, false, "25d44ae40ecc1b731974cc44bf0ad2d9", new Class[] { DataBindingComponent.class, View.class, Object[].class }, Void.TYPE);
			return;
		}
		// All bits are set while the constructor finishes; invalidateAll below then replaces the
		// value with the full-refresh bit 0x4 alone, which both masks in executeBindings match.
		this.mDirtyFlags = -1L;
		// Views with expressions carry generated tags that mapBindings used to find them; clearing
		// those tags leaves the tags free for app code.
		this.confirmButton.setTag(null);
		this.payAmountView.setTag(null);
		this.payHintView.setTag(null);
		this.mboundView0 = ((LinearLayout)paramArrayOfObject[0]);
		this.mboundView0.setTag(null);
		this.balanceView.setTag(null);
		// Attaches this binding to the root view so it can be found again from that view.
		setRootTag(paramView);
		invalidateAll();
	}
	
	@Override
	public void executeBindings()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "df25325a7cc384ac4aeaf203d39999be", 4611686018427387904L, new Class[0], Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "df25325a7cc384ac4aeaf203d39999be", new Class[0], Void.TYPE);
			return;
		}
		long dirtyFlags;
		synchronized (this)
		{
			// Copies and clears the flags in one locked step, so a setter that runs during this
			// pass sets its bit for the next pass instead of having it wiped afterwards.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		WaimaiBindCompleteActivity completeActivity = this.completeActivity;
		AccountInfo accountInfo = this.accountInfo;
		// bit 0x1: complete activity changed, bit 0x2: account info changed, bit 0x4: invalidate all
		long activityDirty = dirtyFlags & 0x5;
		String password = null;
		LoginClickListener clickListener;
		// The 0x5 mask matches an activity change or a full refresh. Example: after only
		// setAccountInfo the flags are 0x2, so 0x2 & 0x5 is 0 and the button keeps its listener,
		// while 0x2 & 0x6 is 2 and the three texts are rewritten.
		if ((activityDirty != 0L) && (completeActivity != null))
		{
			LoginClickListener listener;
			// The listener is created once and then rebound to whichever activity is current, so
			// the button always receives the same listener object.
			if (this.mCompleteActivityListLoginClickAndroidViewViewOnClickListener == null)
			{
				listener = new LoginClickListener();
				this.mCompleteActivityListLoginClickAndroidViewViewOnClickListener = listener;
			}
			else
			{
				listener = this.mCompleteActivityListLoginClickAndroidViewViewOnClickListener;
			}
			clickListener = listener.bind(completeActivity);
		}
		else
		{
			// When there is no activity, or nothing is dirty for it, the listener is null; it is
			// applied only when activityDirty is set, and then it clears the button's click
			// handler.
			clickListener = null;
		}
		long accountDirty = dirtyFlags & 0x6;
		String tenantNo;
		String loginName;
		// If the bit is set but AccountInfo is null, all three strings stay null and the texts are
		// cleared.
		if ((accountDirty != 0L) && (accountInfo != null))
		{
			password = accountInfo.password;
			tenantNo = accountInfo.tenantNo;
			loginName = accountInfo.loginName;
		}
		else
		{
			tenantNo = null;
			loginName = null;
		}
		if (activityDirty != 0L)
			this.confirmButton.setOnClickListener(clickListener);
		if (accountDirty != 0L)
		{
			// The mapping as coded is loginName to payAmountView, password to payHintView and
			// tenantNo to balanceView.
			TextViewBindingAdapter.setText(this.payAmountView, loginName);
			TextViewBindingAdapter.setText(this.payHintView, password);
			TextViewBindingAdapter.setText(this.balanceView, tenantNo);
		}
	}
	
	@Override
	public void invalidateAll()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "c4c2b195f674fed7a4a80e1ee993aa31", 4611686018427387904L, new Class[0], Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "c4c2b195f674fed7a4a80e1ee993aa31", new Class[0], Void.TYPE);
			return;
		}
		synchronized (this)
		{
			// Assigns instead of ORing: any pending bits are replaced by the full-refresh bit,
			// which covers both variables in executeBindings.
			this.mDirtyFlags = 4L;
		}
		// Schedules executeBindings for later instead of running it now.
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "a341bf670ace4285cd2c47387e8541dc", 4611686018427387904L, new Class[0], Boolean.TYPE))
			return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "a341bf670ace4285cd2c47387e8541dc", new Class[0], Boolean.TYPE)).booleanValue();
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
		// No observable fields are tracked, so a field change never triggers a rebind.
		return false;
	}
	
	@Override
	public boolean setVariable(int paramInt, Object paramObject)
	{
		if (PatchProxy.isSupport(new Object[] { new Integer(paramInt), paramObject }, this, patchRedirect3, false, "bb2ff96f7b206c508df41a52538d727d", 4611686018427387904L, new Class[] { Integer.TYPE, Object.class }, Boolean.TYPE))
			return ((Boolean)PatchProxy.accessDispatch(new Object[] { new Integer(paramInt), paramObject }, this, patchRedirect3, false, "bb2ff96f7b206c508df41a52538d727d", new Class[] { Integer.TYPE, Object.class }, Boolean.TYPE)).booleanValue();
		// Routes generic variable ids from BrConstants to the typed setters; any other id returns
		// false, meaning it is not a variable of this layout.
		if (BrConstants.completeActivity == paramInt)
		{
			setCompleteActivity((WaimaiBindCompleteActivity)paramObject);
			return true;
		}
		if (BrConstants.accountInfo == paramInt)
		{
			setAccountInfo((AccountInfo)paramObject);
			return true;
		}
		return false;
	}
	
	@Override
	public void setAccountInfo(AccountInfo paramAccountInfo)
	{
		if (PatchProxy.isSupport(new Object[] { paramAccountInfo }, this, patchRedirect3, false, "21669775b214e6073a36a1f6fb0652d9", 4611686018427387904L, new Class[] { AccountInfo.class }, Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[] { paramAccountInfo }, this, patchRedirect3, false, "21669775b214e6073a36a1f6fb0652d9", new Class[] { AccountInfo.class }, Void.TYPE);
			return;
		}
		// The field is written before the bit is set under the lock, so a pass that sees bit 0x2
		// also sees the new value.
		this.accountInfo = paramAccountInfo;
		synchronized (this)
		{
			this.mDirtyFlags = (0x2 | this.mDirtyFlags);
		}
		// Notifies observers of this binding that accountInfo changed; requestRebind then
		// schedules the pass that applies bit 0x2.
		notifyPropertyChanged(BrConstants.accountInfo);
		super.requestRebind();
	}
	
	@Override
	public void setCompleteActivity(WaimaiBindCompleteActivity paramWaimaiBindCompleteActivity)
	{
		if (PatchProxy.isSupport(new Object[] { paramWaimaiBindCompleteActivity }, this, patchRedirect3, false, "91c797f2cd2ab32ec7a8ce435b62ddbd", 4611686018427387904L, new Class[] { WaimaiBindCompleteActivity.class }, Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[] { paramWaimaiBindCompleteActivity }, this, patchRedirect3, false, "91c797f2cd2ab32ec7a8ce435b62ddbd", new Class[] { WaimaiBindCompleteActivity.class }, Void.TYPE);
			return;
		}
		this.completeActivity = paramWaimaiBindCompleteActivity;
		synchronized (this)
		{
			this.mDirtyFlags = (0x1 | this.mDirtyFlags);
		}
		// Same sequence as setAccountInfo, using bit 0x1, which executeBindings' 0x5 mask picks up
		// to rebind the button.
		notifyPropertyChanged(BrConstants.completeActivity);
		super.requestRebind();
	}
	
	/**
	 * Click adapter that holds the activity to forward to. bind returns null for a null activity,
	 * so its result can go straight to setOnClickListener.
	 */
	public static class LoginClickListener
		implements View.OnClickListener
	{
		public static ChangeQuickRedirect patchRedirect;
		private WaimaiBindCompleteActivity value;
		
		public LoginClickListener()
		{
			if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "68b8c2ecb55f93a930cd3c991fec9578", 6917529027641081856L, new Class[0], Void.TYPE))
			{
				PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "68b8c2ecb55f93a930cd3c991fec9578", new Class[0], Void.TYPE);
				return;
			}
		}
		
		public LoginClickListener bind(WaimaiBindCompleteActivity paramWaimaiBindCompleteActivity)
		{
			this.value = paramWaimaiBindCompleteActivity;
			if (paramWaimaiBindCompleteActivity == null)
				return null;
			return this;
		}
		
		@Override
		public void onClick(View paramView)
		{
			if (PatchProxy.isSupport(new Object[] { paramView }, this, patchRedirect, false, "a04505a6271d2744e8f39713435bf733", 4611686018427387906L, new Class[] { View.class }, Void.TYPE))
			{
				PatchProxy.accessDispatch(new Object[] { paramView }, this, patchRedirect, false, "a04505a6271d2744e8f39713435bf733", new Class[] { View.class }, Void.TYPE);
				return;
			}
			// Forwards to the activity set by the last bind; executeBindings installs this
			// listener only after binding it to a non-null activity.
			this.value.onLoginClick(paramView);
		}
	}
	
	static
	{
		if (PatchProxy.isSupport(new Object[0], null, patchRedirect3, true, "3b639968fcb30cc4d655a777e61aaee1", 4611686018427387904L, new Class[0], Void.TYPE))
		{
			PatchProxy.accessDispatch(new Object[0], null, patchRedirect3, true, "3b639968fcb30cc4d655a777e61aaee1", new Class[0], Void.TYPE);
		}
		else
		{
			// The layout has no included layouts. The slots listed start at 5 because 0 to 4 are
			// the views that carry expressions.
			sIncludes = null;
			sViewsWithIds = new SparseIntArray();
			sViewsWithIds.put(R.id.stepping_progressbar, 5);
			sViewsWithIds.put(R.id.register_result_layout, 6);
			sViewsWithIds.put(R.id.imageView3, 7);
			sViewsWithIds.put(R.id.bind_desc, 8);
			sViewsWithIds.put(R.id.bind_phone_num, 9);
			sViewsWithIds.put(R.id.textView6, 10);
			sViewsWithIds.put(R.id.textView8, 11);
			sViewsWithIds.put(R.id.textView10, 12);
		}
	}
}
