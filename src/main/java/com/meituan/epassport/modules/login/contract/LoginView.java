package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.User;

/**
 * A screen that signs in with password and an SMS code. The behaviour says where the result goes:
 * 0 to the screen, 1 to the host's sign-in hook, 2 into the added accounts.
 */
public interface LoginView extends BaseView {
    /**
     * One of 0, 1 or 2 as described above; it decides where the user passed to loginSuccess goes.
     */
    int getBehavior();

    void loginSuccess(User user);

    void loginFailed(Throwable throwable);

    void smsAlreadySend();

    void countdown(Integer secondsLeft);
}
