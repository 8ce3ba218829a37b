/*
 * Register screen whose policy and privacy links only log a tag. Success and failure are sent to
 * the sign-up callback stored in AccountGlobal when one is set, and that callback is then reset.
 * Without a stored callback, the result goes to the callback held by CallbackManager.
 */
package com.meituan.epassport.component.register;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.SdkLogger;

/**
 * 默认的注册页面.
 */
public class DefaultRegisterActivity extends AbsPrettyRegisterActivity {

    private static final String TAG = "DefaultRegisterActivity";

    @Override
    protected void onPolicyClick() {
        SdkLogger.log(TAG, "onPolicyClick");
    }

    @Override
    protected void onPrivacyClick() {
        SdkLogger.log(TAG, "onPrivacyClick");
    }

    @Override
    protected void onSuccess(User user) {
        EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (signUpCallback != null) {
            signUpCallback.onSignUpSuccess(this, user);
            // Because the stored callback is reset after use, a later result falls back to
            // CallbackManager unless a new callback is set first.
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
        } else {
            CallbackManager.getInstance()
                    .getSignUpCallback()
                    .onSignUpSuccess(this, user);
        }

    }

    @Override
    protected void onFailure(Throwable throwable) {
        EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (signUpCallback != null) {
            signUpCallback.onSignUpFailure(this, throwable);
            // Failure follows the same rule as success: the stored callback is used once and then
            // reset.
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
        } else {
            CallbackManager.getInstance()
                    .getSignUpCallback()
                    .onSignUpFailure(this, throwable);
        }

    }

}
