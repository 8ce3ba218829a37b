/*
 * Raw Func2 that holds a login params map, the error that triggered the captcha and an optional
 * ErrorCallback. When called with a captcha code and token, it passes all five to
 * LoginRequestFactory.loginWithCaptchaCallback. Both arguments must be Strings and the stored
 * error a ServerException, or a cast throws.
 */
package com.meituan.epassport.modules;

import java.util.Map;

import com.meituan.epassport.network.errorhanding.ErrorCallback;

import rx.functions.Func2;

public final class LoginWithCaptchaRetryFunc implements Func2 {
    private final Map params;
    private final Throwable throwable;
    private final ErrorCallback callback;

    private LoginWithCaptchaRetryFunc(Map params, Throwable throwable, ErrorCallback callback) {
        this.params = params;
        this.throwable = throwable;
        this.callback = callback;
    }

    public static Func2 of(Map params, Throwable throwable, ErrorCallback callback) {
        return new LoginWithCaptchaRetryFunc(params, throwable, callback);
    }

    @Override
    public Object call(Object code, Object vToken) {
        return LoginRequestFactory.loginWithCaptchaCallback(params, throwable, callback, (String) code, (String) vToken);
    }

}
