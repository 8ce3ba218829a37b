/*
 * Resolves data-binding objects for this module's single bindable layout. A layout resource id is
 * translated through layoutIds to a local constant, the root view's tag is checked, and a
 * CodeScannerActivityBinding is built. getLayoutId runs the reverse lookup from tag to resource
 * id, and convertBrIdToString turns binding property ids into names.
 */
package com.sankuai.erp.retail.admin;

import com.sankuai.erp.widget.recyclerviewadapter.BR;

public class RetailDataBinderMapper extends android.databinding.DataBinderMapper {
  private static final int LAYOUT_RETAILCODESCANNERACTIVITY = 1;

  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(1);

  static {
    layoutIds.put(com.sankuai.erp.retail.admin.R.layout.retail_code_scanner_activity, LAYOUT_RETAILCODESCANNERACTIVITY);
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unregistered id, so any other layout skips the checks and
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RETAILCODESCANNERACTIVITY: {
          // A root that carries a different tag is rejected with an exception rather than getting
          // null back.
          if("layout/retail_code_scanner_activity_0".equals(tag)) {
            return new com.sankuai.erp.retail.admin.databinding.CodeScannerActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for retail_code_scanner_activity is invalid. Received: " + tag);
        }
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
      // No case is listed here, so a known layout with several roots returns null once the first
      // root's tag is present.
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
    switch(hashCode) {
      // Different strings can share a hash, so the equals check below confirms the match; any
      // other tag returns 0.
      case -2014020676:  // layout/retail_code_scanner_activity_0
      {
        if(tag.equals("layout/retail_code_scanner_activity_0")) {
          return com.sankuai.erp.retail.admin.R.layout.retail_code_scanner_activity;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * As a nested class, the table is filled only on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the BR ids, each mapped to its property name.
     */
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
