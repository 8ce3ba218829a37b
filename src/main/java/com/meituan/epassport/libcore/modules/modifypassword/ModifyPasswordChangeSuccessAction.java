package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * Routes a successful response to the presenter; the response itself goes unused afterwards.
 */
public final class ModifyPasswordChangeSuccessAction implements rx.functions.b<BizApiResponse> {
    private final ModifyPasswordPresenterImpl presenter;

    private ModifyPasswordChangeSuccessAction(ModifyPasswordPresenterImpl presenter) {
        this.presenter = presenter;

    }

    public static rx.functions.b<BizApiResponse> create(ModifyPasswordPresenterImpl presenter) {
        return new ModifyPasswordChangeSuccessAction(presenter);
    }

    @Override
    public void call(BizApiResponse bizApiResponse) {
        presenter.onChangeSucceeded(bizApiResponse);
    }
}
