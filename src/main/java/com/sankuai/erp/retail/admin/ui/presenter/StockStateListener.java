/*
 * Adapts NavigationManager's result callback to StockPresenter by forwarding each result unchanged
 * to onNavigationChanged, which redraws the view's navigation. refreshNavigation creates a new
 * listener on every call.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;

public final class StockStateListener implements NavigationManager.ResultCallback {
public static ChangeQuickRedirect patchRedirect;
  /**
   * Strong reference, so the presenter stays reachable for as long as this listener is held.
   */
  private final StockPresenter stockPresenter;

  public StockStateListener(StockPresenter stockPresenter) {
    this.stockPresenter = stockPresenter;
  }

  @Override
  public void onResult(boolean isValid) {
    if (PatchProxy.isSupport(new Object[] {new Byte(isValid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "da1938b60efeb6c37b84a5439f5a6b57", 4611686018427387904L, new Class[] {boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(isValid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "da1938b60efeb6c37b84a5439f5a6b57", new Class[] {boolean.class}, Void.TYPE);
      return;
    }

    stockPresenter.onNavigationChanged(isValid);
  }
}
