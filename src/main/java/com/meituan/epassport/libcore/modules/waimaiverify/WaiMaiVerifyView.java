/*
 * Outcome callbacks for SMS sending and login, one success and one failure each. The fragment
 * implements them and passes itself to the presenter.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.ui.BaseView;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

public interface WaiMaiVerifyView extends BaseView {

    void onSendSmsSuccess(SendSmsResult result);

    void onLoginSuccess(User user);

    void onSendSmsFailure(Throwable throwable);

    void onLoginFailure(Throwable throwable);
}
