/*
 * Wraps a data-binding object as a RecyclerView view holder. The binding's root view becomes the
 * holder's item view, and the holder keeps both the binding and the adapter that created it, so
 * subclasses and callers can reach the generated binding through getBinding.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    /**
     * Redirect handed to PatchProxy on every guarded call; when PatchProxy reports support, the
     * dispatched code runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected BindingRecyclerViewAdapter mBindingRecyclerViewAdapter;
    protected B mBinding;

    public BindingViewHolder(BindingRecyclerViewAdapter bindingRecyclerViewAdapter, B binding) {
        // Java requires super first, so itemView is set from the binding's root before the patch
        // check, and binding must not be null.
        super(binding.getRoot());
        if (PatchProxy.isSupport(new Object[]{bindingRecyclerViewAdapter, binding}, this, changeQuickRedirect, false, "74cb43f96c2f8b05a437b4d6855c26b2", 6917529027641081856L, new Class[]{BindingRecyclerViewAdapter.class, ViewDataBinding.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingRecyclerViewAdapter, binding}, this, changeQuickRedirect, false, "74cb43f96c2f8b05a437b4d6855c26b2", new Class[]{BindingRecyclerViewAdapter.class, ViewDataBinding.class}, Void.TYPE);
            return;
        }
        mBindingRecyclerViewAdapter = bindingRecyclerViewAdapter;
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }

}
