/*
 * Action the error transform receives so it can issue the sign-up request again; each call passes
 * the given param map to the presenter's requestSignUp, which starts a new subscription.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import java.util.Map;

import rx.functions.Action1;

public final class SignUpRequestAction
        implements Action1<Map> {
    private final RegisterSubAccountPresenterImpl presenter;

    private SignUpRequestAction(RegisterSubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Map> create(RegisterSubAccountPresenterImpl presenter) {
        return new SignUpRequestAction(presenter);
    }

    @Override
    public void call(Map p1) {
        presenter.requestSignUp(p1);
    }
}
