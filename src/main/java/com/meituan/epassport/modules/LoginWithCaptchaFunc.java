/*
 * Raw Func2 that keeps a login params map and, when called with a captcha code and token, forwards
 * them to LoginRequestFactory.loginWithCaptcha; both arguments must be Strings or the casts throw.
 */
package com.meituan.epassport.modules;

import java.util.Map;

import rx.functions.Func2;

public final class LoginWithCaptchaFunc implements Func2 {
    private final Map params;

    private LoginWithCaptchaFunc(Map params) {
        this.params = params;
    }

    public static Func2 of(Map params) {
        return new LoginWithCaptchaFunc(params);
    }

    @Override
    public Object call(Object code, Object vToken) {
        return LoginRequestFactory.loginWithCaptcha(params, (String) code, (String) vToken);
    }

}
