package com.sankuai.erp.widget.recyclerviewadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose items are shown with a data-bound layout: each row's binding gets the item as its
 * {@code model} variable and its holder as {@code viewHolder}.
 */
public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {
    private final int layoutId;
    private final List<T> data;

    public BindingRecyclerViewAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        // A null list becomes an empty one. A given list is kept and never replaced.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder<>(this, binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        // BR of this package. A layout without model or viewHolder variables makes setVariable
        // return false, and that result is ignored.
        binding.setVariable(BR.model, data.get(position));
        binding.setVariable(BR.viewHolder, holder);
        // Runs now, so the row shows its item before it is measured, not a frame later.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
