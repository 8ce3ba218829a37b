/*
 * Data binding mapper whose lookup tables are empty apart from one name. tagRequiredIds holds no
 * ids, so both getDataBinder forms return null, and getLayoutId returns 0 for every tag.
 * convertBrIdToString knows only BindingKeys.ALL, as _all.
 */
package com.sankuai.erp.base.service.utils;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so with the empty table this test is
        // false for every layoutId.
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Checked first because the tag test reads views[0].
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The switch has no cases, so every non-null tag also falls through to 0.
        switch (tag.hashCode()) {
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than 0.
        return BrIdNames.names.get(id);
    }

    private static class BrIdNames {
        public static final SparseArray<String> names = new SparseArray<String>(1);

        static {
            names.put(BindingKeys.ALL, "_all");
        }
    }
}
