/*
 * Has the same shape as the retail mapper but registers no layouts, so its only working lookup is
 * from binding property id to name.
 */
package com.sankuai.erp.retail.admin.business;

import com.sankuai.erp.widget.recyclerviewadapter.BR;

public class BusinessDataBinderMapper extends android.databinding.DataBinderMapper {
  /**
   * The table is left empty, so layoutIds.get returns 0 for every id and both getDataBinder
   * methods return null without reading any view tag.
   */
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int hashCode = tag.hashCode();
    // With no cases, every non-null tag maps to 0, the same result as a null tag.
    switch(hashCode) {
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns the property name for a binding id, or null when the id is absent.
    return BusinessInnerBrLookup.sKeys.get(id);
  }

  /**
   * Holds the same eight property names as the retail table and is filled on first use.
   */
  private static class BusinessInnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(8);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.uiHandler, "uiHandler");
      sKeys.put(BR.accountInfo, "accountInfo");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.viewHolder, "viewHolder");
      sKeys.put(BR.statusModel, "statusModel");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.model, "model");
    }
  }
}
