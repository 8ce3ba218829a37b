package com.sankuai.erp.retail.admin.ui.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.StockReportSummaryBean;

import java.util.List;

public interface MyTabDataContract {
    interface View2 extends MvpView {
        void onStockReportSummary(StockReportSummaryBean result);
        void onCount(Integer result);
        void onTextPair(String text1, String text2);
        void onNavigationGroups(List<NavigationGroupBean> result);
    }

    interface Presenter extends MvpPresenter {
    }
}
