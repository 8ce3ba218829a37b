package com.sankuai.erp.widget.recyclerviewadapter.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BR;
import com.sankuai.erp.widget.recyclerviewadapter.BindingViewHolder;

/**
 * Binding of the databinding_item_dummy layout (the build's generated form): it only holds its four
 * variables, which no view of the layout shows.
 */
public class DatabindingItemDummyBindingImpl extends DatabindingItemDummyBinding {
    private boolean dirty;

    public DatabindingItemDummyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, in step with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Starts dirty, so the first executePendingBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller can tell. Known ones are stored without marking
        // dirty, since no view shows them.
        switch (variableId) {
            case BR.viewHolder:
                setViewHolder((BindingViewHolder) variable);
                return true;
            case BR.model:
                setModel(variable);
                return true;
            case BR.uiHandler:
                setUiHandler(variable);
                return true;
            case BR.statusModel:
                setStatusModel(variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setViewHolder(BindingViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    @Override
    public void setModel(Object model) {
        mModel = model;
    }

    @Override
    public void setUiHandler(Object uiHandler) {
        mUiHandler = uiHandler;
    }

    @Override
    public void setStatusModel(Object statusModel) {
        mStatusModel = statusModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag: there are no views to update.
        dirty = false;
    }
}
