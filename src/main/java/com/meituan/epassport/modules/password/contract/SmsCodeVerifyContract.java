package com.meituan.epassport.modules.password.contract;

import com.meituan.epassport.base.BaseView;

/**
 * The screen of one step of the forgot flow.
 */
public interface SmsCodeVerifyContract {

    /**
     * What the step's presenter tells its screen.
     */
    interface View extends BaseView {
        void showSmsSent();

        /**
         * Called only after the code check passed; the activity then loads the mobile's accounts.
         */
        void showSmsVerified();
    }
}
