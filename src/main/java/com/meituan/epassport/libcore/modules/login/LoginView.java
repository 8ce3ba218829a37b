/*
 * Callbacks through which the presenter reports login and SMS results and errors.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.libcore.ui.BaseView;
import com.meituan.epassport.modules.login.model.User;

public interface LoginView extends BaseView {
    void onLoginSuccess(User user);
    void onLoginError(Throwable error);

    void onSmsSent();
    void onSmsError(Throwable error);
}
