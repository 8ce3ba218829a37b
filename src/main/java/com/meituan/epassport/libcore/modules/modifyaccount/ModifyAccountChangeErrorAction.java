/*
 * Error handler for the account-change request. It forwards the throwable to the presenter's
 * onChangeFailed, which hides loading and passes it to the view. It runs on the main thread
 * because the presenter observes there.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import rx.functions.Action1;
public final class ModifyAccountChangeErrorAction implements Action1<Throwable> {
    private final ModifyAccountPresenterImpl presenter;

    private ModifyAccountChangeErrorAction(ModifyAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ModifyAccountPresenterImpl presenter) {
        return new ModifyAccountChangeErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onChangeFailed(throwable);
    }
}
