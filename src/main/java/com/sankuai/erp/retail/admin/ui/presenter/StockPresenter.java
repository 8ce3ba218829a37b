/*
 * Loads the stock tab's data and pushes each part to the view: navigation entries, a 30-day stock
 * report summary, the goods count, and the stock cost and saleable totals. Each load method is
 * independent and throttled by its own timestamp. That timestamp is set only on success, so a
 * failed request can be retried at once, while a successful one blocks repeats for 20 seconds.
 * Requests run through LifecycleRequest, bound to the fragment lifecycle held weakly in
 * lifecycleRef. Navigation is first shown from NavigationManager's current data and then reloaded,
 * and StockStateListener calls onNavigationChanged to redraw it.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApi;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApiProvider;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.GoodsCountBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.StockReportSummaryBean;
import com.sankuai.erp.retail.admin.ui.util.PriceUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

public class StockPresenter extends BasePresenter<MyTabDataContract.View2> implements MyTabDataContract.Presenter {
public static ChangeQuickRedirect patchRedirect;
  private RetailApi retailApi;
  /**
   * Held weakly so the presenter does not keep the fragment alive. get() may return null once the
   * fragment has been collected, and that null is passed on to setFragmentLifecycle unchanged.
   */
  private WeakReference<LifecycleProvider<FragmentEvent>> lifecycleRef;
  /**
   * Wall-clock millis of the last successful report summary load. It stays 0 until then, so the
   * first call always passes the 20-second check. goodsCountTime and stockSummaryTime play the
   * same role for their own loads.
   */
  private long reportSummaryTime;
  private long goodsCountTime;
  private long stockSummaryTime;

  /**
   * The provider is the fragment whose lifecycle bounds the requests. The API object is fetched
   * once here and reused by all three loads.
   */
  public StockPresenter(LifecycleProvider<FragmentEvent> lifecycleProvider) {
    if (PatchProxy.isSupport(new Object[] {lifecycleProvider}, this, patchRedirect, false, "ba30e841d83af5e0a7d891339083e99e", 6917529027641081856L, new Class[] {LifecycleProvider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {lifecycleProvider}, this, patchRedirect, false, "ba30e841d83af5e0a7d891339083e99e", new Class[] {LifecycleProvider.class}, Void.TYPE);
      return;
    }

    lifecycleRef = new WeakReference<>(lifecycleProvider);
    retailApi = RetailApiProvider.getInstance().getRetailApi();
  }

  /**
   * 更新库存的导航数据
   */
  public void refreshNavigation() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "744edacde4c50be122dc60f3c384586f", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "744edacde4c50be122dc60f3c384586f", new Class[0], Void.TYPE);
      return;
    }

    // The navigation NavigationManager already holds is shown first, so the view has entries while
    // the reload runs. The reload result comes back through StockStateListener.
    getView().showNavigation(NavigationManager.getInstance().getStockNavigation());
    NavigationManager.getInstance().loadStockNavigation(new StockStateListener(this));
  }

  /**
   * Navigation数据发生改变的回调
   *
   * @param isValid 是否导航数据是否有效
   */
  public final void onNavigationChanged(boolean isValid) {
    if (PatchProxy.isSupport(new Object[] {new Byte(isValid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9fc604345674fa00abe370cbcefc711c", 4611686018427387904L, new Class[] {boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(isValid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9fc604345674fa00abe370cbcefc711c", new Class[] {boolean.class}, Void.TYPE);
      return;
    }

    getView().showNavigation(NavigationManager.getInstance().getStockNavigation());
  }

  /**
   * 加载库存信息
   */
  public void loadStockReportSummary() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6a00e61d46d001d032ac881b6328b3e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6a00e61d46d001d032ac881b6328b3e7", new Class[0], Void.TYPE);
      return;
    }

    // 20秒内已加载过则不再请求
    if (System.currentTimeMillis() - reportSummaryTime < 20000) {
      return;
    }

    // The report covers the 30 days ending now. endTime is the current instant, and startTime is
    // the same time of day 30 calendar days earlier, with Calendar carrying the change across
    // month boundaries.
    Calendar calendar = Calendar.getInstance();
    long endTime = calendar.getTimeInMillis();
    calendar.setTime(calendar.getTime());
    calendar.add(Calendar.DAY_OF_MONTH, -30);
    long startTime = calendar.getTimeInMillis();
    // Each call builds a fresh request. Inside the callback, getView() and the timestamp fields
    // belong to the presenter.
    new LifecycleRequest<StockReportSummaryBean>(retailApi.getStockReportSummary(startTime, endTime, null, null))
        .setFragmentLifecycle(lifecycleRef.get())
        .setCallback(new LifecycleRequest.ResultCallback<StockReportSummaryBean>() {
public static ChangeQuickRedirect patchRedirect;
          @Override
          public void onSuccess(StockReportSummaryBean stockReportSummaryBean) {
            if (PatchProxy.isSupport(new Object[] {stockReportSummaryBean}, this, patchRedirect, false, "3ac0af06e352ae082f49713b77b31c91", 4611686018427387904L, new Class[] {StockReportSummaryBean.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {stockReportSummaryBean}, this, patchRedirect, false, "3ac0af06e352ae082f49713b77b31c91", new Class[] {StockReportSummaryBean.class}, Void.TYPE);
              return;
            }

            // The timestamp is set only here, so after onError or onErrorCode the throttle stays
            // open and the next call retries.
            reportSummaryTime = System.currentTimeMillis();
            getView().showStockReportSummary(stockReportSummaryBean);
          }

          @Override
          public void onError(Throwable e) {
            if (PatchProxy.isSupport(new Object[] {e}, this, patchRedirect, false, "6bb023c72af45629647cc61f70283042", 4611686018427387904L, new Class[] {Throwable.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {e}, this, patchRedirect, false, "6bb023c72af45629647cc61f70283042", new Class[] {Throwable.class}, Void.TYPE);
              return;
            }

            // Unlike onErrorCode below, this path leaves whatever summary the view already shows.
            PrintLogger.error("StockPresenter", e);
          }

          @Override
          public void onErrorCode(Throwable e, int errorCode, String errorMessage) {
            if (PatchProxy.isSupport(new Object[] {e, errorCode, errorMessage}, this, patchRedirect, false, "98b31e23728bc694d3801c190a0db468", 4611686018427387904L, new Class[] {Throwable.class, int.class, String.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {e, errorCode, errorMessage}, this, patchRedirect, false, "98b31e23728bc694d3801c190a0db468", new Class[] {Throwable.class, int.class, String.class}, Void.TYPE);
              return;
            }

            // Clears the summary in the view by passing null.
            getView().showStockReportSummary(null);
            PrintLogger.error("StockPresenter", e);
          }
        })
        .execute();
  }

  /**
   * 加载商品数量
   */
  public void loadGoodsCount() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "99f8a9f9f408bc768dc8f96584652b44", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "99f8a9f9f408bc768dc8f96584652b44", new Class[0], Void.TYPE);
      return;
    }

    // 20秒内已加载过则不再请求
    if (System.currentTimeMillis() - goodsCountTime < 20000) {
      return;
    }

    // Uses the same throttle and lifecycle binding as the report summary, with no time range.
    new LifecycleRequest<GoodsCountBean>(retailApi.getGoodsCount())
        .setFragmentLifecycle(lifecycleRef.get())
        .setCallback(new LifecycleRequest.ResultCallback<GoodsCountBean>() {
public static ChangeQuickRedirect patchRedirect;
          @Override
          public void onSuccess(GoodsCountBean bean) {
            if (PatchProxy.isSupport(new Object[] {bean}, this, patchRedirect, false, "d38a23b6a896948a7807d61b54bc58ab", 4611686018427387904L, new Class[] {GoodsCountBean.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {bean}, this, patchRedirect, false, "d38a23b6a896948a7807d61b54bc58ab", new Class[] {GoodsCountBean.class}, Void.TYPE);
              return;
            }

            // A null body still counts as success: the timestamp is set and showGoodsCount
            // receives null.
            goodsCountTime = System.currentTimeMillis();
            if (bean != null) {
              getView().showGoodsCount(bean.count);
            } else {
              getView().showGoodsCount(null);
            }
          }

          @Override
          public void onError(Throwable e) {
            if (PatchProxy.isSupport(new Object[] {e}, this, patchRedirect, false, "fea4f8a53de2746f209f366606501447", 4611686018427387904L, new Class[] {Throwable.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {e}, this, patchRedirect, false, "fea4f8a53de2746f209f366606501447", new Class[] {Throwable.class}, Void.TYPE);
              return;
            }

            // Neither error path changes the view or the timestamp; the error is only logged.
            PrintLogger.error("StockPresenter", e);
          }

          @Override
          public void onErrorCode(Throwable e, int errorCode, String errorMessage) {
            if (PatchProxy.isSupport(new Object[] {e, errorCode, errorMessage}, this, patchRedirect, false, "22d9b66904f4ed1c05bf9df9931bf30e", 4611686018427387904L, new Class[] {Throwable.class, int.class, String.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {e, errorCode, errorMessage}, this, patchRedirect, false, "22d9b66904f4ed1c05bf9df9931bf30e", new Class[] {Throwable.class, int.class, String.class}, Void.TYPE);
              return;
            }

            PrintLogger.error("StockPresenter", e);
          }
        })
        .execute();
  }

  /**
   * 加载库存信息
   */
  public void loadStockSummary() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "77a61a4ea2ec24f92e77222c8d531d7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "77a61a4ea2ec24f92e77222c8d531d7b", new Class[0], Void.TYPE);
      return;
    }

    // 20秒内已加载过则不再请求
    if (System.currentTimeMillis() - stockSummaryTime < 20000) {
      return;
    }

    // The response body is a string map, and only its totalCostAmount and canSaleAmount keys are
    // read.
    new LifecycleRequest<HashMap<String, String>>(retailApi.getStockSummary())
        .setFragmentLifecycle(lifecycleRef.get())
        .setCallback(new LifecycleRequest.ResultCallback<HashMap<String, String>>() {
public static ChangeQuickRedirect patchRedirect;
          @Override
          public void onSuccess(HashMap<String, String> map) {
            if (PatchProxy.isSupport(new Object[] {map}, this, patchRedirect, false, "5455bdf7e924394117e9d13488e46558", 4611686018427387904L, new Class[] {HashMap.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {map}, this, patchRedirect, false, "5455bdf7e924394117e9d13488e46558", new Class[] {HashMap.class}, Void.TYPE);
              return;
            }

            stockSummaryTime = System.currentTimeMillis();
            String totalAmount = map.get("totalCostAmount");
            String totalSaleAmount = map.get("canSaleAmount");
            // Defaults used when parsing fails: the cost total shows "****" and the saleable total
            // shows an empty string. Each value can fail on its own without affecting the other.
            String totalAmountStr = "****";
            String totalSaleAmountStr = "";

            try {
              // Values are parsed as doubles and then cast to long, which drops the fraction
              // toward zero, so "12345.9" becomes 12345 before formatCents. A missing key yields
              // null, and parseDouble then throws. That exception, like any malformed number, is
              // swallowed and the default is kept.
              long totalAmountCents = (long) Double.parseDouble(totalAmount);
              totalAmountStr = PriceUtils.formatCents(totalAmountCents, true);
            } catch (Exception ignore) {
            }

            try {
              long totalSaleAmountCents = (long) Double.parseDouble(totalSaleAmount);
              totalSaleAmountStr = PriceUtils.formatCents(totalSaleAmountCents, true);
            } catch (Exception ignore) {
            }

            // Both strings reach the view in one call, each either formatted or left at its
            // default.
            getView().showStockSummary(totalAmountStr, totalSaleAmountStr);
          }

          @Override
          public void onError(Throwable e) {
            if (PatchProxy.isSupport(new Object[] {e}, this, patchRedirect, false, "a6ee2aacef9ed8915ee724245256016b", 4611686018427387904L, new Class[] {Throwable.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {e}, this, patchRedirect, false, "a6ee2aacef9ed8915ee724245256016b", new Class[] {Throwable.class}, Void.TYPE);
              return;
            }

            // Both error paths only log. The totals already shown stay unchanged, and the throttle
            // stays open for a retry.
            PrintLogger.error("StockPresenter", e);
          }

          @Override
          public void onErrorCode(Throwable e, int errorCode, String errorMessage) {
            if (PatchProxy.isSupport(new Object[] {e, errorCode, errorMessage}, this, patchRedirect, false, "4e69a7f77eba7a2e14c3e45144423b70", 4611686018427387904L, new Class[] {Throwable.class, int.class, String.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] {e, errorCode, errorMessage}, this, patchRedirect, false, "4e69a7f77eba7a2e14c3e45144423b70", new Class[] {Throwable.class, int.class, String.class}, Void.TYPE);
              return;
            }

            PrintLogger.error("StockPresenter", e);
          }
        })
        .execute();
  }

  /**
   * No request or reference is released here.
   */
  @Override
  public void destroy() {

  }

}
