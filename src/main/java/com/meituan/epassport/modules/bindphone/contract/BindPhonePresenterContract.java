package com.meituan.epassport.modules.bindphone.contract;

import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

/**
 * Binds a first phone to the signed-in account.
 */
public interface BindPhonePresenterContract {
    void requestSmsCode(RetrieveInfo retrieveInfo);

    void bindPhone(MobileLoginInfo loginInfo);

    /**
     * Called from the screen's onDestroy to stop work still running.
     */
    void dispose();
}
