/*
 * Error handler for the password-change request. It forwards the throwable to the presenter's
 * onChangeFailed, which passes it to the view's showError on the main thread.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import rx.functions.Action1;
public final class ModifyPasswordChangeErrorAction implements Action1<Throwable> {
    private final ModifyPasswordPresenterImpl presenter;

    private ModifyPasswordChangeErrorAction(ModifyPasswordPresenterImpl presenter) {
        this.presenter = presenter;

    }

    public static Action1<Throwable> create(ModifyPasswordPresenterImpl presenter) {
        return new ModifyPasswordChangeErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onChangeFailed(throwable);
    }
}
