/*
 * Error callback for the account query. The throwable goes to onQueryFailure, which hides loading
 * and lets the view decide whether to show the error and close.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import rx.functions.Action1;

public final class QueryFailureAction implements Action1<Throwable> {

    private final ModifySubAccountPresenterImpl presenter;

    private QueryFailureAction(ModifySubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ModifySubAccountPresenterImpl presenter) {
        return new QueryFailureAction(presenter);
    }

    @Override public void call(Throwable throwable) {
        presenter.onQueryFailure(throwable);
    }
}
