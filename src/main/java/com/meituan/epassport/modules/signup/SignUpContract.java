package com.meituan.epassport.modules.signup;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.User;

/**
 * Registering a new account with a phone, its SMS code and a password.
 */
public interface SignUpContract {

    /**
     * The register screen.
     */
    interface SignUpView extends BaseView {
        void showNextPager();

        /** The code was sent: start the wait before another. */
        void countdownMsgCode();

        void signUpSuccess(User user);

        void signUpFailure(Throwable throwable);

        /** Shows a failure of the code request. */
        void handleThrowable(Throwable throwable);
    }

    /**
     * Sends the code and registers.
     */
    interface Presenter {
        void sendSmsCode(String phone, String interCode);

        void signUp(String interCode, String phone, String smsCode, String password);

        void unsubscribe();
    }
}
