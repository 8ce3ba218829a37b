/*
 * Success callback for the modify subscription. Each response goes to onModifySuccess, which hides
 * loading and tells the view without reading the response content.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class ModifySuccessAction implements Action1<BizApiResponse<Void>> {

    private final ModifySubAccountPresenterImpl presenter;

    private ModifySuccessAction(ModifySubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BizApiResponse<Void>> create(ModifySubAccountPresenterImpl presenter) {
        return new ModifySuccessAction(presenter);
    }

    @Override public void call(BizApiResponse<Void> userVerifyResponse) {
        presenter.onModifySuccess(userVerifyResponse);
    }
}
