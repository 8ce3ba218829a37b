package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * Carries the submitted name so the success path can store exactly what was sent, not the current
 * field text.
 */
public final class ModifyAccountChangeSuccessAction implements rx.functions.b<BizApiResponse> {
    private final ModifyAccountPresenterImpl presenter;
    private final String newLogin;

    private ModifyAccountChangeSuccessAction(ModifyAccountPresenterImpl presenter, String newLogin) {
        this.presenter = presenter;
        this.newLogin = newLogin;
    }

    public static rx.functions.b<BizApiResponse> create(ModifyAccountPresenterImpl presenter, String newLogin) {
        return new ModifyAccountChangeSuccessAction(presenter, newLogin);
    }

    @Override
    public void call(BizApiResponse ignore) {
        // The response body is passed along but never read.
        presenter.onChangeSucceeded(newLogin, ignore);
    }
}
