/*
 * Copies the "type" and "title" extras from a CodeScannerActivity's launching intent into that
 * activity's public fields, under the router's ParamInjector contract. Before doing any work, both
 * the constructor and inject hand the call to PatchProxy whenever a patch in changeQuickRedirect
 * claims it; inject then returns without touching the fields.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class CodeScannerActivity$$Router$$ParamInjector implements ParamInjector {

  /**
   * Null unless a Robust patch is installed; while null, the isSupport checks let the normal body
   * run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public CodeScannerActivity$$Router$$ParamInjector() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fdb415afa0adc1493057aeb04b76578", 6917529027641081856L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fdb415afa0adc1493057aeb04b76578", new Class[0], void.class);
    }
  }

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "e46cb80ab4e472040ddd268b165e25af", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "e46cb80ab4e472040ddd268b165e25af", new Class[]{Object.class}, void.class);
      return;
    }
    // The cast throws ClassCastException if any other object is passed in.
    CodeScannerActivity realTarget = (CodeScannerActivity) target;
    Intent intent = realTarget.getIntent();
    // getExtras() returns null when the intent has no extras; the fields then keep their values.
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return;
    }
    // The two-argument getString returns the current field value when the key is absent or mapped
    // to null, so a missing extra never clears a value already set.
    realTarget.type = bundle.getString("type", realTarget.type);
    realTarget.title = bundle.getString("title", realTarget.title);
  }
}
