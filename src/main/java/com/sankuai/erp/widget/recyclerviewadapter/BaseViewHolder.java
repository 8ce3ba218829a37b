package com.sankuai.erp.widget.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of {@link BaseQuickAdapter}: finds the row's views once and sets them by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views cached by id, so findViewById runs once per id and row.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id missing from the row is cached as null and searched again on every call. The
            // setters then throw NullPointerException.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: a wrong view type fails with ClassCastException where the caller assigns the
        // result.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Visible, or invisible but still taking its space. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Visible, or gone from the layout. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
