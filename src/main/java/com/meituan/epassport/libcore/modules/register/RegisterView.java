/*
 * Callbacks that the registration presenter calls on the main thread with SMS-code and sign-up
 * results, on top of BaseView.
 */
package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.libcore.ui.BaseView;
import com.meituan.epassport.modules.login.model.User;

public interface RegisterView extends BaseView {

    void onSmsCodeSent();

    void onSmsCodeError(Throwable throwable);

    void onRegisterSuccess(User user);

    void onRegisterError(Throwable throwable);
}
