/*
 * Declares what the data view can display (stock report summary, goods count, cost and sales
 * summary, and navigation groups) beside a presenter that adds no methods of its own beyond
 * MvpPresenter.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.StockReportSummaryBean;

import java.util.List;

public interface MyTabDataContract {
    interface View2 extends MvpView {
        void showStockReportSummary(StockReportSummaryBean result);
        void showGoodsCount(Integer result);
        /**
         * Cost and sales arrive as strings, so any formatting is done before this call.
         */
        void showStockSummary(String cost, String sales);
        void showNavigation(List<NavigationGroupBean> result);
    }

    interface Presenter extends MvpPresenter<View2> {
    }
}
