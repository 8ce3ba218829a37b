/*
 * Error callback for the modify subscription. It passes the throwable to the presenter, which
 * hides loading and reports the failure to the view.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import rx.functions.Action1;

public final class ModifyFailureAction implements Action1<Throwable> {

    private final ModifySubAccountPresenterImpl presenter;

    private ModifyFailureAction(ModifySubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ModifySubAccountPresenterImpl presenter) {
        return new ModifyFailureAction(presenter);
    }

    @Override public void call(Throwable throwable) {
        presenter.onModifyFailure(throwable);
    }
}
