/*
 * Error handler for onErrorResumeNext in the sign-up chain: it keeps the presenter and the
 * original request params, and on failure returns the Observable from handleSignUpError, which the
 * stream then continues with instead of ending in that error.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.Observable;
import java.util.Map;

import rx.functions.Func1;

public final class SignUpErrorFunc
        implements Func1<java.lang.Throwable, Observable> {
    private final RegisterSubAccountPresenterImpl presenter;
    private final Map params;

    private SignUpErrorFunc(RegisterSubAccountPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Func1<java.lang.Throwable, Observable> create(RegisterSubAccountPresenterImpl presenter,
                                                         Map params) {
        return new SignUpErrorFunc(presenter, params);
    }

    @Override
    public Observable call(java.lang.Throwable p1) {
        return presenter.handleSignUpError(params, p1);
    }
}
