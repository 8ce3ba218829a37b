/*
 * Success handler for the password-change request. It hands the response to the presenter's
 * onChangeSucceeded, which tells the view. The view then defers to the password-change callback or
 * shows a toast and closes.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import rx.functions.Action1;
import com.meituan.epassport.network.model.BizApiResponse;

public final class ModifyPasswordChangeSuccessAction implements Action1<BizApiResponse> {
    private final ModifyPasswordPresenterImpl presenter;

    private ModifyPasswordChangeSuccessAction(ModifyPasswordPresenterImpl presenter) {
        this.presenter = presenter;

    }

    public static Action1<BizApiResponse> create(ModifyPasswordPresenterImpl presenter) {
        return new ModifyPasswordChangeSuccessAction(presenter);
    }

    @Override
    public void call(BizApiResponse bizApiResponse) {
        presenter.onChangeSucceeded(bizApiResponse);
    }
}
