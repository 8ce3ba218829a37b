/*
 * Pairs a view that shows bank binding and activity status with a presenter whose two load calls
 * produce those updates.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

public interface MyTabContract {
    interface View2 extends MvpView {
        void onBankStatus(boolean bound);
        void onActivityStatus(boolean active, String url);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadAccountStatus();
        void loadActivities();
    }
}
