package com.meituan.epassport.modules.password.contract;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.password.model.AccInfo;

/**
 * The screen of one step of the forgot flow.
 */
public interface AccountInfoContract {

    /**
     * What the step's presenter tells its screen.
     */
    interface View extends BaseView {
        /**
         * AccInfo is the answer type of EPassportApi.getListByMobile.
         */
        void showAccountInfo(AccInfo accInfo);
    }
}
